/*
 * Builds on the inherited keyword list: a description on top, a left-aligned row with the
 * search-engine picker and the suggest button at the bottom, and an optional submission-forms
 * panel on the right, added through add(LayoutItem).
 */
package com.calnobex.linkexchange.modules.prospects.views.research;

import com.calnobex.commons.application.modules.io.searchengine.views.SearchEnginesTreeButtonComponent;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.LayoutItem;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

/** The keywords of a research (one a line), the search engine to ask and the "suggest keywords" button. */
public class EnterKeywordsForProspectResearchPanelView extends StringRecordListPanelView {
    private final SearchEnginesTreeButtonComponent searchEnginesTreeButtonComponent = new SearchEnginesTreeButtonComponent();
    private final LocalizedButton suggestKeywordsButton = new LocalizedButton(new LinkAssistantStringKey("suggestKeywords"), "suggestKeywords");

    public EnterKeywordsForProspectResearchPanelView(StringKey descriptionKey) {
        // The description text comes from the key the caller passes, so each caller chooses the
        // explanation shown.
        add(new LocalizedMultiLineLabel(descriptionKey), BorderLayout.NORTH);
        LocalizedPanel buttons = new LocalizedPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(searchEnginesTreeButtonComponent);
        buttons.add(suggestKeywordsButton);
        add(buttons, BorderLayout.SOUTH);
    }

    /** The submission forms to look for, beside the keywords. */
    @Override
    public void add(LayoutItem item) {
        // The cast makes a precondition: passing any LayoutItem other than a
        // ChooseSubmissionFromPanelView throws a ClassCastException.
        ChooseSubmissionFromPanelView forms = (ChooseSubmissionFromPanelView) item;
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        panel.add(forms.getSubmissionFormsLabel(), BorderLayout.NORTH);
        panel.add(forms.getSubmissionFormsComboBox(), BorderLayout.CENTER);
        panel.add(forms.getSubmissionFormsDescriptionLabel(), BorderLayout.SOUTH);
        // The label, combo box and description are regrouped into one panel on the east side, next
        // to the keyword list.
        add(panel, BorderLayout.EAST);
    }

    public SearchEnginesTreeButtonComponent getSearchEnginesTreeButtonComponent() {
        return searchEnginesTreeButtonComponent;
    }

    public LocalizedButton getSuggestKeywordsButton() {
        return suggestKeywordsButton;
    }
}
