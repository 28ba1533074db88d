/*
 * Filters a customizable table as the user types. Every change to the search field's text, and
 * every data refresh, hands the current text to the table found through the providers, together
 * with the column list when one is provided.
 */
package com.calnobex.commons.application.controllers.quicksearch;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.mvc.controllers.LayoutItemControllerImpl;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Narrows the table of the nearest {@link CustomizableTableInfoProvider} to the rows that contain the typed
 * text, in the columns a {@link FilterColumnsProvider} names (the shown columns when there is none).
 */
public class QuickSearchLayoutItemController extends LayoutItemControllerImpl<QuickSearchLayoutItem> {

    @Override
    protected QuickSearchLayoutItem createLayoutItem() {
        QuickSearchLayoutItem item = new QuickSearchLayoutItem();
        // All three document events reapply the search, so text set through setSearchText filters
        // the table just as typing does.
        item.getQuickSearchTextField().getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                applySearch();
            }

            public void removeUpdate(DocumentEvent e) {
                applySearch();
            }

            public void changedUpdate(DocumentEvent e) {
                applySearch();
            }
        });
        return item;
    }

    public void setSearchText(String text) {
        getLayoutItem().getQuickSearchTextField().setText(text);
    }

    public String getSearchText() {
        return getLayoutItem().getQuickSearchTextField().getText();
    }

    @Override
    protected void refreshData() throws Exception {
        applySearch();
    }

    private void applySearch() {
        // Providers are looked up on each call, so the search follows whichever table is current.
        // With no provider or no table, nothing is filtered.
        CustomizableTableInfoProvider<?> tableProvider = getProvider(CustomizableTableInfoProvider.class);
        CustomizableTable<?> table = tableProvider == null ? null : tableProvider.getCustomizableTable();
        if (table != null) {
            FilterColumnsProvider columnsProvider = getProvider(FilterColumnsProvider.class);
            // A null column list is passed when no FilterColumnsProvider is found.
            table.setQuickSearch(getSearchText(), columnsProvider == null ? null : columnsProvider.getColumnList());
        }
    }
}
