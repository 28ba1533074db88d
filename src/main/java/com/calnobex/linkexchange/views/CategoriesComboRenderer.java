package com.calnobex.linkexchange.views;

import com.calnobex.linkexchange.modules.categories.views.gui.CategoryListCellRenderer;

/** Shows the categories of the combo box of {@link AddCategoriesPaneView} by their full names. */
class CategoriesComboRenderer extends CategoryListCellRenderer {

    CategoriesComboRenderer(AddCategoriesPaneView view) {
    }
}
