/*
 * Runs a wizard panel where the user enters the URL of a competitor site to import partners from.
 * refreshData fetches ImportInfoProvider and may fill the text field from an earlier competitor
 * operation. validate parses the text into competitorUrl, and collectData builds a new
 * ImportCompetitorOperation from that URL and the back-link check box. collectData then stores the
 * operation in the provider and makes this class the dialog's rollback panel. getNextController
 * needs the provider set by refreshData, and collectData needs the URL set by validate.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.data.ImportCompetitorOperation;
import com.calnobex.linkexchange.modules.importing.data.ImportOperation;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.importing.views.ImportEnterCompetitorPanelView;

import java.net.MalformedURLException;

public class ImportEnterCompetitorPanelController extends WizardPanelController {
	private ImportEnterCompetitorPanelView view;
	/**
	 * Set only when validate succeeds; collectData passes it to the new operation.
	 */
	private UnicodeURL competitorUrl;
	protected ImportOperation importOperation;
	private ImportInfoProvider importInfoProvider;
	private static final String headerStringKey;

	// Decodes the obfuscated header string key
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 67;
				break;
			case 1:
				mask = 77;
				break;
			case 2:
				mask = 121;
				break;
			case 3:
				mask = 93;
				break;
			case 4:
				mask = 30;
				break;
			case 5:
				mask = 56;
				break;
			default:
				mask = 107;
				break;
			}
			chars[index] = (char) (chars[index] ^ (24 ^ mask));
			index++;
		}
		headerStringKey = new String(chars).intern();
	}

	public Class<? extends WizardPanelController> getNextController() {
		// In expert mode the search engine selection panel comes next; otherwise the wizard goes
		// to the summary.
		return importInfoProvider.isExpertMode() ? ImportSelectBacklinkSearchEnginesWizardPanelController.class
				: ImportSummaryWizardPanelController.class;
	}

	protected LocalizedPanel createView() {
		view = new ImportEnterCompetitorPanelView();
		return view;
	}

	protected void initController() {
	}

	protected void refreshData() {
		importInfoProvider = getProvider(ImportInfoProvider.class);

		boolean validationRequired = ImportWizardDialogController.isValidationRequired();
		importOperation = importInfoProvider.getImportOperation();
		// The field keeps the earlier competitor only for a competitor operation in validation
		// mode; in every other case it ends up empty.
		if (importOperation != null && importOperation instanceof ImportCompetitorOperation) {
			view.getCompetitorTextField()
					.setText(((ImportCompetitorOperation) importOperation).getCompetitor().toUnicodeString());
			if (!validationRequired) {
				view.getCompetitorTextField().setText("");
			}
		} else {
			view.getCompetitorTextField().setText("");
		}

		// Focus moves to the field so the user can type right away.
		view.getCompetitorTextField().requestFocus();
	}

	protected void validate() throws ValidationException {
		String text = view.getCompetitorTextField().getText();

		try {
			// A MalformedURLException becomes a localized validation error tied to the text field,
			// and competitorUrl keeps its old value.
			competitorUrl = UnicodeURLUtil.getNotEmptyURLHttp(text);
		} catch (MalformedURLException e) {
			throw new LocalizedValidationException(
					ImportStringKey.PANEL_IMPORTENTERCOMPETITOR_ERROR_ENTERCOMPETITOR_TEXT,
					view.getCompetitorTextField());
		}
	}

	public void collectData() {
		LinkAssistantProject project = (LinkAssistantProject) getProvider(
				ProjectInfoProvider.class).getProject();
		boolean useUrlAsBackLink = view.getUseURLAsBackLink().isSelected();
		// Each call builds a fresh operation and passes this controller along with the project,
		// URL and back-link choice.
		importOperation = new ImportCompetitorOperation(project, competitorUrl, this, useUrlAsBackLink);
		// The new operation replaces whatever the provider held, and the dialog is then told to
		// roll back to this panel.
		importInfoProvider.setImportOperation(importOperation);
		((ImportWizardDialogController) getWizardDialogController())
				.setRollbackControllerClass(ImportEnterCompetitorPanelController.class);
	}

	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(headerStringKey));
	}
}
