/*
 * Wizard step that wraps the search-form keyword panel. In expert mode it moves on to the
 * auto-complete panel, and it marks itself as the dialog's rollback point.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

public class ImportSearchFormsEnterKeywordWizardPanelController extends AbstractImportEnterKeywordWizardPanelController<ImportSearchFormsEnterKeywordPanelController> {
	public ImportSearchFormsEnterKeywordWizardPanelController() {
		super(ImportSearchFormsEnterKeywordPanelController.class);
	}

	@Override
	protected Class<? extends WizardPanelController> getExpertNextController() {
		return ImportAutoCompletePanelController.class;
	}

	/**
	 * The double cast through Object throws ClassCastException unless the dialog controller is an
	 * ImportWizardDialogController.
	 */
	@Override
	protected void collectData() {
		((ImportWizardDialogController) (Object) this.getWizardDialogController())
				.setRollbackControllerClass(ImportSearchFormsEnterKeywordWizardPanelController.class);
	}
}
