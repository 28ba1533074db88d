/*
 * Runs the partner import as the wizard's progress step and passes its result to the wizard dialog
 * controller. getSubOperation builds a PartnersImportOperation from this controller, the wizard
 * controller and the current project. The static accessors let code in the same package store the
 * partners list and read it, the logger and the progress view. When the operation ends, cleanup
 * copies the project's categories and statuses into the wizard controller. It then either hands
 * over the imported partners, all selected, or shows an error and returns false when there are
 * none.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.csv.controllers.ImportCSVProgressOperationPanelController;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.modules.concurrent.util.operations.DeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.importing.views.ImportProgressOperationPanelView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportCSVPartnersProgressOperationPanelController extends ImportCSVProgressOperationPanelController {
	/**
	 * Filled through setPartners and read by cleanup; null and an empty list both count as an
	 * import that found nothing.
	 */
	private List<Partner> partners;
	private static final String errorMessageKey = "";
	private static final Logger logger = LoggerFactory.getLogger(PartnersImportOperation.class);
	private ImportProgressOperationPanelView progressView;


	@Override
	protected CompositeOperationPanelView createCompositeOperationPanelView() {
		// Kept in a field so getProgressView returns the same instance the panel shows.
		progressView = new ImportProgressOperationPanelView(ImportCSVPartnersProgressOperationPanelController.this);
		return progressView;
	}

	@Override
	protected boolean cleanup(Operation operation, boolean b) {

		final ImportCSVWizardDialogController importCSVWizardDialogController = getProvider(ImportCSVWizardDialogController.class);

		// Categories and statuses are copied into the wizard controller before the error check, so
		// this happens whether or not any partners were found.
		final LinkAssistantProject project = (LinkAssistantProject) getProvider(ProjectInfoProvider.class).getProject();
		List<Category> categories = new LinkedList<Category>();
		// Flattens the category tree depth-first, each parent added before its subcategories.
		collectCategories(project.getRootCategory(), categories);

        final List<Category> existCategories = categories;
		importCSVWizardDialogController.setExistCategories(existCategories);
		importCSVWizardDialogController.setExistStatuses(new LinkedList<>(project.getStatusList().getList()));

		boolean error = (partners == null || partners.isEmpty());
		if (!error) {
			// subList(0, size) is a view over the whole list, so every imported partner starts out
			// selected.
			importCSVWizardDialogController.setSelectedPartners(partners.subList(0, partners.size()));
			importCSVWizardDialogController.setImportedRecords(partners);
		}
		else {
			// With no partners the selection is cleared, an error dialog is shown, and the false
			// return value reports the failure.
			importCSVWizardDialogController.setSelectedPartners(Collections.<Partner>emptyList());
			MessageDialogProvider.showErrorMessageDialog(this, new BundleOptionPaneStringKeySet(new ImportStringKey(errorMessageKey)));
		}
		return !error;
	}

	private void collectCategories(Category category, List<Category> categories) {
        // The flag is read once per call; when it is nonzero, the loop stops after the first
        // subcategory's subtree and later siblings are not collected.
        boolean stopRequested = CreatedPartnersTable.checkFlag() != 0;
		categories.add(category);
		for (Category subcategory : category.getSubcategories()) {
			collectCategories(subcategory, categories);
			if (stopRequested) {
				break;
			}
		}
	}

	@Override
	public DeterminateOperation getSubOperation() {
		final ImportCSVWizardDialogController importCSVWizardDialogController = getProvider(ImportCSVWizardDialogController.class);
		final LinkAssistantProject project = (LinkAssistantProject) getProvider(ProjectInfoProvider.class).getProject();

		// Each call builds a new operation tied to this controller, the wizard controller and the
		// project current at that moment.
		return new PartnersImportOperation(this, importCSVWizardDialogController, project);
	}

	// Accessors for the import operation.
	static List<Partner> setPartners(ImportCSVPartnersProgressOperationPanelController controller, List<Partner> partners) {
		// Returns the same list it stores.
		controller.partners = partners;
		return partners;
	}

	static Logger getLogger() {
		return logger;
	}

	static List<Partner> getPartners(ImportCSVPartnersProgressOperationPanelController controller) {
		return controller.partners;
	}

	static ImportProgressOperationPanelView getProgressView(ImportCSVPartnersProgressOperationPanelController controller) {
		return controller.progressView;
	}
}
