/*
 * Holds the three components of a category row (label, name field and picker button) without
 * laying them out. A layout item controller fills the text field and attaches the button's action
 * through the getters.
 */
package com.calnobex.linkexchange.modules.categories.views;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.mvc.views.LayoutItem;
import com.calnobex.linkexchange.modules.categories.util.CategoryStringKey;

import javax.swing.JTextField;

/** A partner's category: label, the category's full name (read only) and a button that picks another. */
public class PartnerCategoryLayoutItem implements LayoutItem {

    private final LocalizedLabel categoriesLabel = new LocalizedLabel(new CategoryStringKey("category"));
    private final JTextField categoriesTextField = new JTextField(20);
    private final LocalizedButton categoriesButton = new LocalizedButton(new CategoryStringKey("..."));

    public PartnerCategoryLayoutItem() {
        // Not editable, so the category changes only through the button's picker and the text
        // stays in step with the chosen category.
        categoriesTextField.setEditable(false);
    }

    public LocalizedLabel getCategoriesLabel() {
        return categoriesLabel;
    }

    public JTextField getCategoriesTextField() {
        return categoriesTextField;
    }

    public LocalizedButton getCategoriesButton() {
        return categoriesButton;
    }
}
