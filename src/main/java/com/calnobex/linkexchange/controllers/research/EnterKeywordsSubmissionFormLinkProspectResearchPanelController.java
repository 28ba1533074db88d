/*
 * Extends the keyword entry panel so that a research run also targets chosen submission forms. A
 * ChooseSubmissionFromPanelController sub-controller holds the form descriptions. preRefreshData
 * loads them from LinkProspectResearchProvider after the base refresh, and validate rejects an
 * empty choice. getSearchOperatorList derives operators from the chosen forms, and collectData
 * writes them back after the base data.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.LinkProspectResearchMethod;
import com.calnobex.linkexchange.data.providers.LinkProspectResearchProvider;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.linkexchange.util.autocomplete.AutoCompleteFormDescription;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

public class EnterKeywordsSubmissionFormLinkProspectResearchPanelController extends EnterKeywordsLinkProspectResearchPanelController {

    /**
     * Created in initController, so every other override here needs initController to have run
     * first.
     */
    private ChooseSubmissionFromPanelController submissionPanelController;

    /**
     * Chains to the base no-arg constructor, so the view gets the default key from stringKeys[5].
     */
    public EnterKeywordsSubmissionFormLinkProspectResearchPanelController() {
    }

    @Override
    protected void initController() throws Exception {
        // Replaces the empty base initController. The callback is given this controller.
        submissionPanelController = createSubController(ChooseSubmissionFromPanelController.class, new SubmissionFormCallback(this));
    }

    @Override
    protected void preRefreshData() {
        // The base refresh runs first, so the engine selector is filled before the form list is
        // loaded.
        super.preRefreshData();

        LinkProspectResearchProvider linkProspectResearchProvider = (LinkProspectResearchProvider) this.getProvider(LinkProspectResearchProvider.class);
        assert linkProspectResearchProvider != null;
        submissionPanelController.setAutoCompleteFormDescription(Arrays.asList(linkProspectResearchProvider.getAutoCompleteFormDescriptions()));
    }

    @Override
    protected void validate() throws ValidationException {
        // Base validation runs first; the form list is checked only if it passes.
        super.validate();

        List<AutoCompleteFormDescription> autoCompleteFormDescription = submissionPanelController.getAutoCompleteFormDescription();
        try {
            // Choosing no form fails validation with a localized message keyed by
            // validationMessageKey.
            if (autoCompleteFormDescription.isEmpty()) {
                throw new LocalizedValidationException(new LinkAssistantStringKey(validationMessageKey), null);
            }

            return;
        } catch (ValidationException e) {
            throw e;
        }
    }

    /**
     * Ignores method. Each chosen form description is mapped through AutoCompleteFormFunction, and
     * Guava's Lists.transform returns a lazy view that applies the function on each access.
     */
    @Override

    protected List<String> getSearchOperatorList(LinkProspectResearchMethod method) {

        return Lists.transform(submissionPanelController.getAutoCompleteFormDescription(), new AutoCompleteFormFunction(this));
    }

    @Override
    protected void collectData(List<String> data) {
        // The base call stores the engine, keywords and operation builder before the forms are
        // added.
        super.collectData(data);

        LinkProspectResearchProvider linkProspectResearchProvider = (LinkProspectResearchProvider) this.getProvider(LinkProspectResearchProvider.class);

        assert linkProspectResearchProvider != null;

        List<AutoCompleteFormDescription> autoCompleteFormDescription = submissionPanelController.getAutoCompleteFormDescription();

        // Copies the current selection into a new array sized to the list.
        linkProspectResearchProvider.setAutoCompleteFormDescriptions(autoCompleteFormDescription.toArray(new AutoCompleteFormDescription[autoCompleteFormDescription.size()]));
    }

    /**
     * Key for the empty-selection validation message, set only by the static initializer below.
     */
    private static final String validationMessageKey;

    // decodes the validation message key
    static {
        // One-character-per-pass XOR loop with keys 88, 35, 69, 88 and 25 for index modulo 5 from
        // 0 to 4, ending in an interned string.
        char[] source = ""
                .toCharArray();
        int length = source.length;
        int position = 0;
        int remaining = length;
        char[] chars = source;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] buffer = chars;
                int offset = position;
                while (true) {
                    char ch = buffer[offset];
                    int key;
                    switch (position % 5) {
                        case 0:
                            key = 88;
                            break;
                        case 1:
                            key = 35;
                            break;
                        case 2:
                            key = 69;
                            break;
                        case 3:
                            key = 88;
                            break;
                        default:
                            key = 25;
                            break;
                    }
                    buffer[offset] = (char) (ch ^ key);
                    position++;
                    if (remaining != 0) {
                        break;
                    }
                    buffer = chars;
                    offset = remaining;
                }
                state = 1;
                continue;
            }
            if (remaining <= position) {
                validationMessageKey = new String(chars).intern();
                break;
            }
            state = 0;
        }
    }

}
