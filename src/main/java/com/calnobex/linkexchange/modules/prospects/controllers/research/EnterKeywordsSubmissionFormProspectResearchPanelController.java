/*
 * Keyword research panel variant that adds a form-selection layout item and ties the checked forms
 * into the research flow. Before a refresh it loads the provider's stored forms into the item.
 * Validation rejects an empty selection, one phrase query is built per checked form, and
 * collecting data writes the checked forms back to the provider after the parent's own collection.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.searchengine.api.CommonSearchOperator;
import com.calnobex.commons.searchengine.api.SearchQuery;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.modules.browser.util.autocomplete.AutoCompleteFormDescription;
import com.calnobex.linkexchange.modules.prospects.data.ProspectResearchMethod;
import com.calnobex.linkexchange.modules.prospects.data.providers.ProspectResearchProvider;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class EnterKeywordsSubmissionFormProspectResearchPanelController extends EnterKeywordsProspectResearchPanelController {
    /**
     * Set in initController and read by every later hook, so those hooks assume initialization has
     * already run.
     */
    private ChooseSubmissionFromLayoutItemController submissionFormLayoutItem;

    private static final String emptyFormsErrorKey;

    static {
        // The bundle key is stored scrambled; each char is XOR-ed with a rotating mask.
        char[] chars = "".toCharArray();
        int[] mask = {70, 7, 89, 27, 67, 61, 124};
        int index = 0;
        while (index < chars.length) {
            chars[index] = (char) (chars[index] ^ (96 ^ mask[index % 7]));
            index++;
        }
        emptyFormsErrorKey = new String(chars).intern();
    }

    @Override
    protected void initController() throws Exception {
        // The returned item is kept here, and layoutItems::add is passed as the consumer that
        // receives it.
        submissionFormLayoutItem = addLayoutItemSupplier(ChooseSubmissionFromLayoutItemController.class, layoutItems::add);
    }

    @Override
    protected void preRefreshData() {
        super.preRefreshData();
        ProspectResearchProvider notNullProvider = getNotNullProvider(ProspectResearchProvider.class);
        // This runs after the parent's pre-refresh, so the check state matches the forms last
        // saved on the provider.
        submissionFormLayoutItem.setCheckedForms(Arrays.asList(notNullProvider.getAutoCompleteFormDescriptions()));
    }

    @Override
    protected void validate() throws ValidationException {
        super.validate();
        List<AutoCompleteFormDescription> forms = submissionFormLayoutItem.getCheckedForms();
        if (forms.isEmpty()) {
            // Raised only after the parent's checks pass, so a keyword error is reported ahead of
            // an empty form selection.
            throw new LocalizedValidationException(new LinkAssistantStringKey(emptyFormsErrorKey), null);
        }
    }

    @Override
    protected List<SearchQuery> buildSearchQueries(ProspectResearchMethod researchMethod) {
        // Each checked form adds its unique search string as an exact phrase: two forms give two
        // queries, and none gives an empty list.
        return submissionFormLayoutItem.getCheckedForms().stream()
                .map(f -> new SearchQuery(f.getUniqueSearchString(), CommonSearchOperator.PHRASE))
                .collect(Collectors.toList());
    }

    @Override
    protected void collectData(List<String> searchQueries) {
        super.collectData(searchQueries);
        ProspectResearchProvider notNullProvider = getNotNullProvider(ProspectResearchProvider.class);
        List<AutoCompleteFormDescription> forms = submissionFormLayoutItem.getCheckedForms();
        // Saving the selection lets the next preRefreshData restore the same checked forms.
        notNullProvider.setAutoCompleteFormDescriptions(forms.toArray(new AutoCompleteFormDescription[forms.size()]));
    }
}
