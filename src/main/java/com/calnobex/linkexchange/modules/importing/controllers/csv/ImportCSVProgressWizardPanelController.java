/*
 * Wizard step that shows partner import progress through
 * ImportCSVPartnersProgressOperationPanelController, then moves on to the step where found URLs
 * are selected.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

public class ImportCSVProgressWizardPanelController extends OperationWizardPanelController<ImportCSVPartnersProgressOperationPanelController> {
	public ImportCSVProgressWizardPanelController() {
		super(ImportCSVPartnersProgressOperationPanelController.class, true);
	}


    @Override
	public Class<ImportCSVSelectFoundURLsPanelController> getNextController() {
		// Once the import finishes, the wizard continues to the table of found partners.
		return ImportCSVSelectFoundURLsPanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		// The header text comes from the import string bundle.
		return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(headerKey));
	}

	private static final String headerKey = "";

}
