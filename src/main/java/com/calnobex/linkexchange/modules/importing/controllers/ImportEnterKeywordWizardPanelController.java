/*
 * Wizard step that hosts ImportEnterKeywordPanelController. In expert mode it moves on to direct
 * search engine selection, and when collecting data it records itself as the step the import
 * wizard rolls back to.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/**
 * Wizard panel controller for Enter keyword view
 */
public class ImportEnterKeywordWizardPanelController extends AbstractImportEnterKeywordWizardPanelController<ImportEnterKeywordPanelController> {

	public ImportEnterKeywordWizardPanelController() {
		super(ImportEnterKeywordPanelController.class);
	}

	@Override
	protected Class<? extends WizardPanelController> getExpertNextController() {
		return ImportSelectDirectSearchEnginesWizardPanelController.class;
	}

	@Override
	protected void collectData() {
		((ImportWizardDialogController) getWizardDialogController()).setRollbackControllerClass(ImportEnterKeywordWizardPanelController.class);
	}

}
