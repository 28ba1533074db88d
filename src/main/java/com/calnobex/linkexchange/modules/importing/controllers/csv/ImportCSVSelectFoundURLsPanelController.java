/*
 * Wizard step that lists the imported partners in a selectable table. refreshData loads the wizard
 * controller's imported records and ticks those in its selected list. validate requires at least
 * one selection and, for editions without the partner-adding license, checks the total against
 * 1000 partners. collectData writes the selected and unselected partners back to the wizard
 * controller, and the wizard then moves on to the common link settings step.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.csv.controllers.ImportCSVSelectFoundDataPanelController;
import com.calnobex.commons.application.modules.csv.controllers.ImportCSVSettings;
import com.calnobex.commons.application.modules.csv.views.CreatedImportTable;
import com.calnobex.commons.application.modules.license.LicenseType;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantLicenseType;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.List;

import javax.swing.JOptionPane;

public class ImportCSVSelectFoundURLsPanelController extends ImportCSVSelectFoundDataPanelController<Partner> {

	private static final String[] messageKeys = new String[]{"", "",
            "", ""
	};


	@Override
	protected CreatedImportTable<Partner> createImportTable() {
		// The table is bound to this controller.
		return new CreatedPartnersTable(ImportCSVSelectFoundURLsPanelController.this);
	}

	@Override
	protected void refreshData() {

        // Read once; when nonzero, the selection loop below stops after the first record, leaving
        // the remaining rows at the model's default selection.
        boolean stopRequested = CreatedPartnersTable.checkFlag() != 0;
		final ImportCSVWizardDialogController importCSVWizardDialogController = getProvider(ImportCSVWizardDialogController.class);
		final CreatedImportTable<Partner> foundURLsTable = panelView.getFoundURLsTable();
		final SelectableTableModel<Partner> customizibleTableModel = foundURLsTable.getCustomizibleTableModel();
		// The model's rows are the imported records themselves, so the selection lookup below
		// compares the same objects.
		customizibleTableModel.setData(importCSVWizardDialogController.getImportedRecords());
		// Only the columns chosen in the earlier column-mapping step are shown.
		foundURLsTable.initColumns(importCSVWizardDialogController.getSelectedImportedColumnData().getSelectedColumnsId());

		final List<Partner> selectedPartners = importCSVWizardDialogController.getSelectedPartners();

		for (Partner partner : importCSVWizardDialogController.getImportedRecords()) {
			// Each row's tick mirrors membership in the selected list; contains scans that list
			// once per record.
			customizibleTableModel.setSelected(partner, selectedPartners.contains(partner));
			if (stopRequested) {
				break;
			}
		}
	}

	@Override
	protected void validate() throws ValidationException {
		final int selectedRecords = panelView.getFoundURLsTable().getCustomizibleTableModel().getSelectedRecords().size();
		if (selectedRecords == 0) {
			// With nothing ticked the step cannot be left.
			throw new LocalizedValidationException(new ImportStringKey(messageKeys[3]), null);
		}

        final SelectableTableModel customizibleTableModel = panelView.getFoundURLsTable().getCustomizibleTableModel();
        final int recordInProject = getProvider(ImportCSVSettings.class).getRecordInProject();
        // Total after import. For example, 400 partners already in the project plus 700 selected
        // gives 1100.
        final int records = recordInProject + customizibleTableModel.getSelectedRecords().size();
        // Room left under the 1000 limit; with 400 already in the project this is 600, which is
        // the number shown in the message.
        final int maxAllowedRecords = 1000 - recordInProject;

        final LinkAssistantLicenseType allowedLicenseType = LinkAssistantLicenseType.ADD_PARTNER;
        LicenseType licenseType = ((ApplicationControllerImpl) getApplicationController()).getLicenseType();
        // The limit applies only when the license does not allow ADD_PARTNER; with 1100 the check
        // fails and the user is asked.
        if (!licenseType.isAllowed(allowedLicenseType) && records > 1000) {
            // the framework's message takes its text and answers nothing; no key can be entered here, so the
            // user is asked whether to go on with the partners the edition allows
            LicenseTypeUtils.showChangeLicenseMessage(licenseType, allowedLicenseType, this, allowedLicenseType.getStringKey());
            int result = JOptionPane.NO_OPTION;
            if (result != JOptionPane.YES_OPTION) {
                // The message carries maxAllowedRecords as a fixed value for the key in
                // messageKeys[1].
                final StringKey stringKey = new LinkAssistantStringKey(messageKeys[2])
                        .createExtension(new StringKeyStorage.Fixed(messageKeys[1], String.valueOf(maxAllowedRecords)));
                final int res = LocalizedOptionPane.showConfirmDialog(getWindowController().getWindowView(),
                        new BundleOptionPaneStringKeySet(stringKey), JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);

                // Anything other than OK, including closing the dialog, rejects validation and
                // keeps the user on this step.
                if (res != JOptionPane.OK_OPTION) {
                    throw new LocalizedValidationException(null);
                }
            } else {
                throw new LocalizedValidationException(null);
            }
        }
	}

	@Override
	protected void collectData() {
		final SelectableTableModel<Partner> categorieTableModel = panelView.getFoundURLsTable().getCustomizibleTableModel();
		final List<Partner> selectedPartners = categorieTableModel.getSelectedRecords();
        // Unselected partners are stored as well as selected ones.
        final List<Partner> notSelectedRecords = categorieTableModel.getNotSelectedRecords();
		final ImportCSVWizardDialogController importCSVWizardDialogController = getProvider(ImportCSVWizardDialogController.class);
		importCSVWizardDialogController.setSelectedPartners(selectedPartners);
        importCSVWizardDialogController.setNotSelectedPartners(notSelectedRecords);
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		// The next step is the common link settings for the chosen partners.
		return CSVImportCommonLinkSettingsPanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		// Header text is looked up under the first message key.
		return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(messageKeys[0]));
	}

}
