/*
 * Dialog that deletes the categories supplied by CategoryInfosProvider and moves their partners to
 * a category the user chooses. refreshData fills the combo box with every category of the project
 * except the removed ones and their descendants. On OK, collectData deletes each removed category,
 * passing the project's partners and the chosen replacement.
 */
package com.calnobex.linkexchange.modules.categories.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.categories.data.providers.CategoryInfosProvider;
import com.calnobex.linkexchange.modules.categories.util.CategoryStringKey;
import com.calnobex.linkexchange.modules.categories.views.RemoveCategoryPanelView;

import java.util.Arrays;
import java.util.List;

/**
 * Removes categories that hold prospects or subcategories: the user picks the category their prospects move to
 * (one outside the removed ones).
 */
public class RemoveCategoryDialogController extends OkCancelDialogController {

    private ReplacementPanelController panel;

    public RemoveCategoryDialogController() {
        super(null, new CategoryStringKey("removeCategory"), "RemoveCategoryDialog");
    }

    @Override
    protected void initController() {
        panel = setContentPane(ReplacementPanelController.class);
    }

    @Override
    protected void refreshData() {
        List<Category> removed = getRemoved();
        // Cleared first so that reopening the dialog does not duplicate the entries.
        panel.view.getCategoriesComboBox().removeAllItems();
        for (Category category : getProject().getRootCategory().getAllSubCategories()) {
            // Compared by reference. A category is left out if it is one of the removed ones or
            // lies anywhere under one, so the replacement cannot be deleted with them. For
            // example, removing A with child B leaves out both A and B.
            if (removed.stream().noneMatch(r -> r == category || r.getAllSubCategories().contains(category))) {
                panel.view.getCategoriesComboBox().addItem(category);
            }
        }
    }

    @Override
    protected void collectData() {
        for (Category category : getRemoved()) {
            category.delete(getProject().getPartners(), getAlternateCategory());
        }
    }

    public Category getAlternateCategory() {
        // Null when the combo box is empty, for example when every category is being removed.
        return (Category) panel.view.getCategoriesComboBox().getSelectedItem();
    }

    private List<Category> getRemoved() {
        // Read from the provider on each call, so refreshData and collectData both see its current
        // array.
        return Arrays.asList(getNotNullProvider(CategoryInfosProvider.class).getCategories());
    }

    private LinkAssistantProject getProject() {
        return (LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
    }

    /** The choice of the category the prospects move to. */
    public static class ReplacementPanelController extends PanelController {
        private final RemoveCategoryPanelView view = new RemoveCategoryPanelView();

        @Override
        protected LocalizedPanel createView() {
            return view;
        }
    }
}
