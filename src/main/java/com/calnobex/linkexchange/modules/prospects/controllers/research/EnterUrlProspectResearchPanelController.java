/*
 * Panel controller where the user enters a website URL and picks a URL scope for URL-based
 * prospect research. createView builds the view and registers a not-empty check and a URL-format
 * check on the URL field. refreshData fills the field and combo from the provider's
 * UrlProspectSettings, and collectData writes them back and installs a callback that later queues
 * a suggest-prospects-by-URL task. Subclasses choose the title, description and hint keys through
 * the protected constructor.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.commons.application.modules.validation.LocalizedNotEmptyValidation;
import com.calnobex.commons.application.modules.validation.LocalizedOptionalProtocolUrlRegExValidation;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.CompositValidation;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.prospects.data.ProspectResearchMethod;
import com.calnobex.linkexchange.modules.prospects.data.UrlProspectSettings;
import com.calnobex.linkexchange.modules.prospects.data.UrlScope;
import com.calnobex.linkexchange.modules.prospects.data.providers.ProspectResearchProvider;
import com.calnobex.linkexchange.modules.prospects.views.research.EnterUrlForProspectResearchPanelView;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.net.MalformedURLException;

public class EnterUrlProspectResearchPanelController extends PanelController {

    /**
     * Index 1 holds the empty-field message key and index 0 the bad-URL message key, as createView
     * uses them.
     */
    private static final String[] validationMessageKeys;

    static {
        // The bundle keys are stored scrambled in one string as length-prefixed segments;
        // each char of a segment is XOR-ed with a rotating mask.
        String packed = "";
        int[] mask = {93, 92, 40, 112, 38, 85, 81};
        String[] keys = new String[2];
        int count = 0;
        int start = 0;
        // Segment lengths are stored as chars: the first comes from this char constant, and each
        // later one is the char just after the previous segment.
        int segmentLength = '8';
        while (!packed.isEmpty()) {
            char[] chars = packed.substring(start, start + segmentLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                chars[index] = (char) (chars[index] ^ (62 ^ mask[index % 7]));
                index++;
            }
            // For example, a 3-char first segment fills keys[0] from chars 0 to 2; then charAt(3)
            // gives the next length and reading resumes at 4.
            keys[count++] = new String(chars).intern();
            start += segmentLength;
            // No length char follows the last segment, so the scan ends here, and keys has room
            // for two segments only.
            if (start >= packed.length()) {
                break;
            }
            segmentLength = packed.charAt(start);
            start++;
        }
        validationMessageKeys = keys;
    }

    private StringKey titleKey;
    private StringKey descriptionKey;
    private StringKey hintKey;

    protected EnterUrlForProspectResearchPanelView view;

    protected EnterUrlProspectResearchPanelController(StringKey titleKey, StringKey descriptionKey, StringKey hintKey) {
        this.titleKey = titleKey;
        this.descriptionKey = descriptionKey;
        this.hintKey = hintKey;
    }

    @Override
    protected LocalizedPanel createView() {
        this.view = new EnterUrlForProspectResearchPanelView(titleKey, descriptionKey, hintKey);

        // The field is checked for emptiness and for URL shape with the protocol optional, each
        // with its own message key. Registration happens here because the field exists only once
        // the view is built.
        validators.addValidator(view.getWebsiteUrlTextField(),
                new CompositValidation(new LocalizedNotEmptyValidation(new LinkAssistantStringKey(validationMessageKeys[1])),
                        new LocalizedOptionalProtocolUrlRegExValidation(new LinkAssistantStringKey(validationMessageKeys[0]))));

        return view;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        ProspectResearchProvider provider = getNotNullProvider(ProspectResearchProvider.class);
        UrlProspectSettings urlProspectSettings = provider.getUrlProspectSettings();
        // This loads the last saved URL and scope, so returning to this step shows the earlier
        // choice.
        view.getWebsiteUrlTextField().setText(StringUtil.toString(urlProspectSettings.getUrl()));
        view.getUrlScopeComboBox().setSelectedItem(urlProspectSettings.getUrlScope());

        // Focus goes to the URL field so typing can start at once.
        UiUtil.requestFocus(view.getWebsiteUrlTextField());
    }

    @Override
    protected void collectData() {
        ProspectResearchProvider researchProvider = getNotNullProvider(ProspectResearchProvider.class);
        final ProspectResearchMethod researchMethod = researchProvider.getResearchMethod();
        final UrlProspectSettings urlProspectSettings = researchProvider.getUrlProspectSettings();
        // This relies on validation having accepted the text; a malformed URL here comes out as an
        // unchecked exception from readWebsiteUrl.
        urlProspectSettings.setUrl(readWebsiteUrl());
        urlProspectSettings.setUrlScope((UrlScope) view.getUrlScopeComboBox().getSelectedItem());


        // Method and settings are captured now, while the project service, project settings,
        // status and competitor URLs arrive when the provider calls the creator later. The cast
        // assumes a LinkAssistantApplicationController host.
        researchProvider.setProspectResearchOperationCreator((projectService, projectSettings, status, competitorsUrls) -> ((LinkAssistantApplicationController) getApplicationController()).getTaskService()
                .addSuggestProspectsByUrlTask(projectService, researchMethod, projectSettings, urlProspectSettings, status, competitorsUrls));
    }

    private UnicodeURL readWebsiteUrl() {
        try {
            return UnicodeURLUtil.getURLHttp(view.getWebsiteUrlTextField().getText());
        } catch (MalformedURLException e) {
            // Wraps the checked exception so that collectData, which declares none, can call this.
            throw new RuntimeException(e);
        }
    }
}
