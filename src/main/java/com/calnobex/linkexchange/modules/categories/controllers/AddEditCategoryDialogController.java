/*
 * Dialog for one category name, used either to add a child of the provider's selected category or
 * to rename a given one. The caller picks the mode with showInAddMode or showInEditMode, which set
 * category and parent before show. Then refreshData fills the field, validate checks the trimmed
 * name, and collectData applies it by creating or renaming.
 */
package com.calnobex.linkexchange.modules.categories.controllers;

import com.calnobex.commons.application.controllers.list.RecordDialog;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.modules.categories.data.providers.CategoryInfoProvider;
import com.calnobex.linkexchange.modules.categories.util.CategoryStringKey;

import java.awt.BorderLayout;

/**
 * Names a new subcategory of the selected category, or renames a category; a name must be given, must not
 * hold the path separator and must not be a sibling's.
 */
public class AddEditCategoryDialogController extends OkCancelDialogController implements RecordDialog<Category> {

    private Category category;
    private Category parent;
    private NamePanelController panel;

    public AddEditCategoryDialogController() {
        super(null, new CategoryStringKey("category"), "AddEditCategoryDialog");
    }

    @Override
    protected void initController() {
        panel = setContentPane(NamePanelController.class);
    }

    @Override
    protected void refreshData() {
        // Add mode starts with an empty field; edit mode starts with the current name.
        panel.nameField.setText(category == null ? "" : category.getName());
    }

    @Override
    protected void validate() throws ValidationException {
        // Trimmed the same way as in collectData, so the name that is checked is the name that is
        // stored. These are refused: a blank or spaces-only name, a name containing the separator,
        // or a name that isNameExists reports under parent. The edited category, which is null in
        // add mode, is passed to that check along with the name.
        String name = panel.nameField.getText().trim();
        if (name.isEmpty() || name.indexOf(Category.SEPARATOR) >= 0 || parent.isNameExists(category, name)) {
            // Focus goes back to the field before the throw, so the user can correct the name at
            // once.
            panel.nameField.requestFocusInWindow();
            throw new LocalizedValidationException(new CategoryStringKey("categoryNameRefused"), panel.nameField);
        }
    }

    @Override
    protected void collectData() {
        String name = panel.nameField.getText().trim();
        // category is null only in add mode. The new child is kept in category so that
        // showInAddMode can return it.
        if (category == null) {
            category = parent.addSubcategory(name);
        } else {
            category.setName(name);
        }
    }

    public int showInEditMode(Category record) {
        category = record;
        // The parent is taken from the record, so the sibling-name check runs among the record's
        // own siblings.
        parent = record.getParentCategory();
        return show();
    }

    public Category showInAddMode() {
        category = null;
        parent = getNotNullProvider(CategoryInfoProvider.class).getCategory();
        // Returns the created category after OK, and null on cancel.
        return show() == OK ? category : null;
    }

    /** The category name line. */
    public static class NamePanelController extends PanelController {
        private final LocalizedTextField nameField = new LocalizedTextField(30, new CategoryStringKey("name"), "categoryName");

        @Override
        protected LocalizedPanel createView() {
            LocalizedPanel view = new LocalizedPanel(new BorderLayout(0, 4));
            view.add(new LocalizedLabel(new CategoryStringKey("name")), BorderLayout.NORTH);
            view.add(nameField, BorderLayout.CENTER);
            return view;
        }
    }
}
