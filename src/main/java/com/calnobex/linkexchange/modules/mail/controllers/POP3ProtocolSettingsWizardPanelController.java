/*
 * Wizard step that wraps a POP3 settings panel and tests the POP3 connection when the wizard
 * validates. testConnection collects the panel data and builds a test operation from the
 * sub-controller's POP3 settings and the mailbox settings of MailBoxSettingsInfoProvider. It runs
 * that operation through a single-operation dialog. After a failed test the user gets a yes/no
 * prompt and may go on anyway; otherwise validate throws. The next step is the SMTP settings
 * panel.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.concurrent.controllers.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.email.controllers.TestEmailPOP3ElementalOperation;
import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.application.modules.io.email.providers.MailBoxSettingsInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;

import javax.swing.JOptionPane;

public class POP3ProtocolSettingsWizardPanelController extends ContainerWizardPanelController<POP3ProtocolSettingsPanelController>{
	// Strings are stored XOR-encoded and decoded once at class load.
	private static final String[] STRINGS = {
			decode(""),
			decode(""),
			decode(""),
			decode("")
	};

	/**
	 * Same cyclic five-key XOR as a self-inverse transform, with interned results.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 11;
					break;
				case 1:
					key = 54;
					break;
				case 2:
					key = 66;
					break;
				case 3:
					key = 42;
					break;
				default:
					key = 15;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public POP3ProtocolSettingsWizardPanelController() {
		super(POP3ProtocolSettingsPanelController.class);
	}
	@Override
	protected void validate() throws ValidationException {
		// A failed test the user accepts with Yes counts as passed, so nothing is thrown.
		if (!testConnection()) {
			throw new LocalizedValidationException(null);
		}
	}

	private boolean testConnection() {
		// Pulls the view's current values into the controllers before the settings are read below.
		collectAllData();
		POP3ProtocolSettingsPanelController subController = 
				(POP3ProtocolSettingsPanelController) getSubController();
		
		SingleOperationDialogController singleOperationDialogController = 
				createDialog(SingleOperationDialogController.class);
		
		MailBoxSettings profile = 
				getProvider(MailBoxSettingsInfoProvider.class).getMailBoxSettings();
		
		TestEmailPOP3ElementalOperation operation = new TestEmailPOP3ElementalOperation(
				subController.getPOP3ProtocolSettings(), profile);

		singleOperationDialogController.show(operation);
		
		// Read only after show returns, as the outcome of the test run.
		boolean testConnectionResult = operation.isTestConnectionResult();
		
		if (!testConnectionResult) {
			if (JOptionPane.showConfirmDialog(
					getContainer(), 
					(StringUtil.isEmpty(operation.getTestConnectionMessage()) ? "" : operation.getTestConnectionMessage() + STRINGS[1]) +
					new MailStringKey(STRINGS[0]).getString(), 
					new MailStringKey(STRINGS[2]).getString(), 
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				// Yes means go on despite the failed test.
				testConnectionResult = true;
			}
		}
		
		return testConnectionResult;
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return SMTPProtocolSettingsWizardPanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		// Header texts come from the MailStringKey built from STRINGS[3].
		return new BundleWizardInfoHeaderViewStringKeySet(this, new MailStringKey(STRINGS[3]));		
	}

}
