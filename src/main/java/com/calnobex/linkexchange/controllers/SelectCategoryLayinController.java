/*
 * Preselects the first subcategory under the project's root category and shows its full name in
 * the categories text field.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;

public class SelectCategoryLayinController extends CategoryLayinController {

	@Override
	protected void initController() {
	}

	@Override
	protected void refreshData() {
		ProjectInfoProvider pip = (ProjectInfoProvider) getProvider(ProjectInfoProvider.class);
		LinkAssistantProject bp = (LinkAssistantProject) pip.getProject();
		// Assumes the root category has at least one subcategory and that the first element is a
		// Category.
		this.category = (Category) bp.getRootCategory().getSubcategories()
				.get(0);
		view.getCategoriesTextField().setText(category.getFullName());
	}

}
