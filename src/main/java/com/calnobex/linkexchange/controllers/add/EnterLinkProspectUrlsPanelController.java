/*
 * Backs the wizard step where the user enters prospect page URLs, one per line, in a text area.
 * The text is filled from the shared AddLinkProspectDialogController. It is checked line by line
 * against a URL pattern and a line cap. It is then parsed into UnicodeURL objects and written back
 * to that provider, together with two checkbox flags. The panelView field is set when the base
 * class asks for the view, and preRefreshData, validate and collectData all dereference it, so the
 * view must exist before they run.
 */
package com.calnobex.linkexchange.controllers.add;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.validation.LocalizedOptionalProtocolUrlRegExValidation;
import com.calnobex.commons.application.util.controllers.TextAreaPanelController;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage.Fixed;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.linkexchange.views.add.EnterLinkProspectUrlsPanelView;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class EnterLinkProspectUrlsPanelController extends TextAreaPanelController {
    private EnterLinkProspectUrlsPanelView panelView;
    /**
     * Message keys and a format pattern, filled once at class load; each index has one fixed use
     * further down.
     */
    private static final String[] STRINGS;

    static {
        String[] encoded = {"", "", "", "", "", "", "", ""};
        STRINGS = new String[encoded.length];
        // Slot i is decoded from encoded[i], so STRINGS always has the same length as encoded.
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    // XOR-decodes an embedded string with a repeating five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters, so characters 0 and 5 share key 72, and
            // positions 1 and 4 both use 6.
            switch (i % 5) {
                case 0:
                    key = 72;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern() returns the pooled instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }

    protected StringRecordListPanelView getStringRecordListPanelView() {
        // Builds a fresh view on each call and keeps it in panelView for the later hooks.
        panelView = new EnterLinkProspectUrlsPanelView();
        return panelView;
    }

    protected String getTextAreaText() {
        AddLinkProspectDialogController provider = getProvider(AddLinkProspectDialogController.class);
        assert provider != null;
        List<UnicodeURL> prospectUrls = provider.getProspectUrls();
        // Turns the provider's current URL list into the text area contents, one URL per line,
        // each formatted by UrlLineFormatter.
        return StringUtil.mergeLines(prospectUrls.toArray(new UnicodeURL[prospectUrls.size()]), new UrlLineFormatter(this));
    }

    protected StringKey getEmptyTextAreaStringKey() {
        return new LinkAssistantStringKey(STRINGS[3]);
    }

    protected StringKey getConfirmDialogStringKey() {
        return new LinkAssistantStringKey(STRINGS[4]);
    }

    protected void initController() throws Exception {

    }

    protected void preRefreshData() {
        AddLinkProspectDialogController provider = getProvider(AddLinkProspectDialogController.class);
        assert provider != null;
        // The reverse of collectData: the provider's two flags are copied into the checkboxes
        // before the data is shown.
        panelView.getUseAsBacklinkPageCheckBox().setSelected(provider.isUseUrlsAsBacklinkPages());
        panelView.getEnableExpertOptions().setSelected(provider.isExpertOptions());
    }

    @Override
    protected void validate() throws ValidationException {
        // Base-class checks run first, and individual lines are examined only if they pass.
        super.validate();
        List<String> lines = panelView.getTextArea().getLines();
        LocalizedOptionalProtocolUrlRegExValidation urlRegExValidation = new LocalizedOptionalProtocolUrlRegExValidation(
                new LinkAssistantStringKey(STRINGS[2]), true);
        // Validation stops at the first line the URL pattern rejects, so later bad lines are
        // reported only after this one is corrected.
        for (String s : lines) {
            try {
                urlRegExValidation.validate(panelView.getTextArea(), s);
            } catch (ValidationException e) {
                // Selecting the failing line before rethrowing points the user at the exact entry.
                UiUtil.selectLine(panelView.getTextArea(), s);
                throw e;
            }
        }
        List<String> lines1 = panelView.getTextArea().getLines();
        // Line cap: 1000 lines pass and 1001 fail. The URL checks run first, so an oversized list
        // that also holds a bad line reports the bad line.
        int numAllowedErrorDetails = 1000;
        if (lines1.size() > numAllowedErrorDetails) {
            // The limit is passed as a fixed parameter named by STRINGS[1], so the localized
            // message can show the number.
            throw new LocalizedValidationException(new LinkAssistantStringKey(STRINGS[0])
                    .createExtension(new Fixed(STRINGS[1], numAllowedErrorDetails)), panelView.getTextArea());
        }
    }

    protected void collectData(List<String> lines) {
        AddLinkProspectDialogController provider = getProvider(AddLinkProspectDialogController.class);
        assert provider != null;
        // Stores only the lines that parse as URLs; empty or all-invalid input leaves the provider
        // with an empty list.
        provider.setProspectUrls(toUnicodeUrls(lines));
        provider.setUseUrlsAsBacklinkPages(panelView.getUseAsBacklinkPageCheckBox().isSelected());
        provider.setExpertOptions(panelView.getEnableExpertOptions().isSelected());
    }

    private List<UnicodeURL> toUnicodeUrls(List<String> strings) {
        List<UnicodeURL> result = new ArrayList<>();
        // Input order is kept, minus any lines that fail to parse.
        for (String string : strings) {
            try {
                result.add(UnicodeURLUtil.getURL(string));
            } catch (MalformedURLException e) {
                // lines that are not valid URLs are skipped
            }
        }
        if (result == null) {
            throw new IllegalStateException(String.format(STRINGS[7],
                            STRINGS[6],
                            STRINGS[5]
                    )
            );
        }
        return result;
    }
}
