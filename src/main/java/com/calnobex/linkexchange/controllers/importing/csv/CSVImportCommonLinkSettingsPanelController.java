/*
 * Drives the last CSV import wizard panel: it builds a view with category, status and enabled
 * checkboxes, then applies those choices to the partners the wizard selected when the user
 * finishes. The category and status sub-controllers and the wizard controller are fetched in
 * initController, so initController must run before refreshData and collectData. collectData
 * writes the settings onto each selected partner, removes unselected partners from the project,
 * prunes categories left with no partners, and, when a status was chosen, drops statuses that are
 * neither pre-existing nor the chosen one. getNextController returns null, so no further panel
 * class is named.
 */
package com.calnobex.linkexchange.controllers.importing.csv;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.controllers.LinkAssistantApplicationController.LinkAssistantLicenseType;
import com.calnobex.linkexchange.controllers.SelectCategoryLayinController;
import com.calnobex.linkexchange.controllers.SelectStatusLayinController;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.StatusList;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.views.ImportCommonLinkSettingsPanelView;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CSVImportCommonLinkSettingsPanelController extends WizardPanelController {

	private ImportCommonLinkSettingsPanelView view;
	
	private SelectCategoryLayinController 			categoryController;
	private SelectStatusLayinController        		statusController;

	private ImportCSVWizardDialogController         wizardController;
	
	@Override
	protected LocalizedPanel createView() {
		view = new ImportCommonLinkSettingsPanelView(skipCategoryCheck);
		
		// The listeners receive this controller rather than the view, so they can reach the
		// sub-controllers through it.
		view.getCategoriesCheckBox().addItemListener(new CategoryCheckBoxListener(this));
		view.getStatusCheckBox().addItemListener(new StatusCheckBoxListener(this));
		
		return view;
	}
	
	@Override
	protected void initController() {
		// These sub-controllers supply the category and status that collectData applies when the
		// matching checkbox is selected.
		this.categoryController = createSubController(SelectCategoryLayinController.class, new SelectCategoryControllerFactory(this));
		this.statusController = createSubController(SelectStatusLayinController.class, new SelectStatusControllerFactory(this));		
		this.wizardController = getProvider(ImportCSVWizardDialogController.class);
	}
	
	@Override
	protected void refreshData() {
		// Both override checkboxes start cleared, so by default imported partners keep the
		// category and status they came with.
		this.view.getCategoriesCheckBox().setSelected(false);
		this.view.getStatusCheckBox().setSelected(false);

		// The enabled checkbox and its label are visible only when the wizard reports false here;
		// collectData checks the same flag before overwriting each partner's enabled state.
		this.view.getEnabledCheckBox().setVisible(!wizardController.isIncludeInLinkDirectoryPresent());
		this.view.getIncludeInLinkDirectoryPresentLabel().setVisible(!wizardController.isIncludeInLinkDirectoryPresent());
		this.view.getEnabledCheckBox().setSelected(false);
	}

	private boolean skipCategoryCheck = true;

	@Override
	public void collectData() {
		boolean b = CreatedPartnersTable.stopRequested;
		List<Partner> partners = wizardController.getSelectedPartners();
		List<Partner> notSelectedPartners = wizardController.getNotSelectedPartners();
		
		// Count of partners already in the project; it is the starting point of the partner limit
		// check below.
		int currentPartnersCount = wizardController.getRecordInProject();
		final LinkAssistantProject project = (LinkAssistantProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();
		
		final Partners projectPartners = project.getPartners();
		final Category rootCategory = project.getRootCategory();
		final StatusList statusList = project.getStatusList();

		final Category category = this.categoryController.getCategory();
		final Status status = this.statusController.getStatus();

		int counter = 0;
		for(Partner partner : partners) {
			// When the categories checkbox is selected, the chosen category is set and, with
			// stopRequested false, the labelled break skips the fallback; otherwise a partner
			// without a category gets the root's first subcategory.
			categoryAssigned: {
				if(this.view.getCategoriesCheckBox().isSelected()) {
					partner.setCategory(category);
					if(!b) {
						break categoryAssigned;
					}
				}
				if(partner.getCategory() == null) {
					// Requires the root category to have at least one subcategory whenever a
					// partner has no category.
					Category notAssignCategory = (Category)rootCategory.getSubcategories().get(0);
					partner.setCategory(notAssignCategory);
				}
			}
			if(this.view.getStatusCheckBox().isSelected()) {
				partner.setStatus(status);
			}
			if(!wizardController.isIncludeInLinkDirectoryPresent()) {
				partner.setEnabled(view.getEnabledCheckBox().isSelected());
			}

			// without the ADD_PARTNER license only the first 1000 partners of the project are kept
			final ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();
			// Because of the short-circuit &&, counter is incremented only when ADD_PARTNER is not
			// allowed; for example, with 998 partners already present, the first two partners give
			// 998 and 999 and stay, and the third gives 1000 and is removed.
			boolean notAllowed = !applicationController.getLicenseType().isAllowed(LinkAssistantLicenseType.ADD_PARTNER) && currentPartnersCount + counter++ >= 1000;
			if (notAllowed)
			projectPartners.remove(partner);
			if(b) {
				break;
			}
		}

		// Partners the user left unselected are taken out of the project again.
		for(Partner partner : notSelectedPartners) {
			projectPartners.remove(partner);
			if(b) {
				break;
			}
		}
		
		// Categories listed by the wizard as already existing survive even when empty; every other
		// category left without partners is removed.
		removeEmptyCategories(rootCategory, wizardController.getExistCategories(), projectPartners);
		
		if(this.view.getStatusCheckBox().isSelected()) {
			List<Status> existStatus = wizardController.getExistStatuses();
			List<Status> notExistStatus = new LinkedList<Status>();
			
			// Statuses to drop are collected first and removed in a second loop, so statusList is
			// not changed while it is being iterated.
			for(Status existingStatus : statusList) {
				if(!existStatus.contains(existingStatus) && existingStatus != status) {
					notExistStatus.add(existingStatus);
				}
				if(b) {
					break;
				}
			}
			for(Status removeStatus : notExistStatus) {
				statusList.remove(removeStatus);
				if(b) {
					break;
				}
			}
		}
		if(Partner.partnerCount != 0) {
			CreatedPartnersTable.stopRequested = !b;
		}
	}
	
	/**
	 * Walks the tree depth-first, so subcategories are checked and removed before their parent is
	 * checked.
	 */
	private void removeEmptyCategories(Category category, List<Category> exitCategories, Partners partners) {
		boolean b = CreatedPartnersTable.stopRequested;
		// Iterates over a copy, because the recursive calls remove entries from this category's
		// subcategory list while the loop runs.
		CopyOnWriteArrayList<Category> subcategories = new CopyOnWriteArrayList(category.getSubcategories());
		for(Category c : subcategories) {
			this.removeEmptyCategories(c, exitCategories, partners);
			if(b) {
				break;
			}
		}
		// The count includes partners in subcategories, so a category is removed only when its
		// whole subtree is empty.
		if( !exitCategories.contains(category) && category.getPartnersCountWithSubcategories(partners, true) == 0 ) {
			category.getParentCategory().removeCategory(category);
		}
	}

	@Override
	public Class< ? extends WizardPanelController> getNextController() {
		return null;
	}
	
	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		boolean b = CreatedPartnersTable.stopRequested;
		// The header text key is chosen from labels: index 0 when the wizard flag or stopRequested
		// is set, index 1 otherwise.
		if (wizardController.isIncludeInLinkDirectoryPresent() || b) {
			return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(labels[0]));
		}
		return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(labels[1]));
	}

	/**
	 * Gives other classes in this package access to the view, which is otherwise private.
	 */
	static ImportCommonLinkSettingsPanelView viewOf(CSVImportCommonLinkSettingsPanelController controller) {
		return controller.view;
	}

	private static final String[] labels;
	static {
		// XOR-decodes the obfuscated string keys
		String[] encoded = new String[] { "", "" };
		labels = new String[encoded.length];
		// Each character is XOR-ed with a mask that cycles with its position modulo 5, and the
		// result is interned.
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int mask;
				switch (j % 5) {
					case 0:
						mask = 72;
						break;
					case 1:
						mask = 85;
						break;
					case 2:
						mask = 121;
						break;
					case 3:
						mask = 40;
						break;
					default:
						mask = 6;
						break;
				}
				chars[j] = (char) (chars[j] ^ mask);
			}
			labels[i] = new String(chars).intern();
		}
	}

}
