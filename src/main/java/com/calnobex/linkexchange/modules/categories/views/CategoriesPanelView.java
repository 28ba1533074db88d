/*
 * Extends the shared tree panel with one extra button and a hint label. Controllers reach the
 * button through its getter and toggle the hint with showInfoHeader.
 */
package com.calnobex.linkexchange.modules.categories.views;

import com.calnobex.commons.application.views.list.TreeComponentPanelView;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.modules.categories.util.CategoryStringKey;

import java.awt.BorderLayout;

/** The categories tree with its buttons, and an "add several" button; an optional hint above it. */
public class CategoriesPanelView extends TreeComponentPanelView<Category> {

    private final LocalizedButton addCategoriesButton = new LocalizedButton(new CategoryStringKey("addCategories"));
    private final LocalizedLabel infoHeader = new LocalizedLabel(new CategoryStringKey("infoHeader"));

    public CategoriesPanelView() {
        // Index 1 places the button second in the inherited buttons panel, after the first
        // existing button.
        buttonsPanel.add(addCategoriesButton, 1);
        // The hint takes the panel's north region, above the tree.
        add(infoHeader, BorderLayout.NORTH);
    }

    public LocalizedButton getAddCategoriesButtonComponent() {
        return addCategoriesButton;
    }

    public void showInfoHeader(boolean shown) {
        infoHeader.setVisible(shown);
    }
}
