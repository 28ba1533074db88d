package com.calnobex.linkexchange.modules.categories.controllers;

import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.modules.categories.util.CategoryStringKey;

/** The project's categories tree, to pick one (categories can be added, edited and removed here too). */
public class SelectCategoryDialogController extends OkCancelDialogController {

    private CategoriesPanelController categoriesPanelController;

    public SelectCategoryDialogController() {
        super(null, new CategoryStringKey("selectCategory"), "SelectCategoryDialog");
    }

    @Override
    protected void initController() {
        categoriesPanelController = setContentPane(CategoriesPanelController.class);
    }

    public Category getCategory() {
        return categoriesPanelController.getCategory();
    }
}
