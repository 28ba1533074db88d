/*
 * Layout item controller that shows one category's full name; its button replaces that category
 * through a SelectCategoryDialogController. refreshData starts from getInitialCategory, which
 * subclasses override, and falls back to the first subcategory of the project's root. The chosen
 * category is kept in a field and returned by getCategory.
 */
package com.calnobex.linkexchange.modules.categories.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.mvc.controllers.LayoutItemControllerImpl;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.categories.views.PartnerCategoryLayoutItem;

/** A category (its full name shown), picked from the project's categories tree with the button. */
public class SelectCategoryLayoutItemController extends LayoutItemControllerImpl<PartnerCategoryLayoutItem> {

    private Category category;

    @Override
    protected PartnerCategoryLayoutItem createLayoutItem() {
        PartnerCategoryLayoutItem item = new PartnerCategoryLayoutItem();
        item.getCategoriesButton().addActionListener(e -> {
            SelectCategoryDialogController dialog = createDialog(SelectCategoryDialogController.class);
            // Cancel, or a dialog that returns no category, keeps the current category.
            if (dialog.show() == SelectCategoryDialogController.OK && dialog.getCategory() != null) {
                setCategory(dialog.getCategory());
            }
        });
        return item;
    }

    @Override
    protected void refreshData() {
        Category initial = getInitialCategory();
        if (initial == null) {
            // With no initial category, the first child of the root is used. This needs the root
            // to have at least one child.
            initial = ((LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject()).getRootCategory().getSubcat().get(0);
        }
        setCategory(initial);
    }

    /** The category shown first: the project's first (the "not assigned" one). */
    protected Category getInitialCategory() {
        return null;
    }

    private void setCategory(Category category) {
        this.category = category;
        // A null category shows empty text.
        getLayoutItem().getCategoriesTextField().setText(category == null ? "" : category.getFullName());
    }

    public Category getCategory() {
        return category;
    }
}
