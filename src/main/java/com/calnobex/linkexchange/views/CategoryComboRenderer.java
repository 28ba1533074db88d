package com.calnobex.linkexchange.views;

import com.calnobex.linkexchange.modules.categories.views.gui.CategoryListCellRenderer;

/** Shows the categories of the combo box of {@link AddEditCategoryPanelView} by their full names. */
class CategoryComboRenderer extends CategoryListCellRenderer {

    CategoryComboRenderer(AddEditCategoryPanelView view) {
    }
}
