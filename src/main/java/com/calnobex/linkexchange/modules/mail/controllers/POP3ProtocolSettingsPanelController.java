/*
 * Runs the POP3 receive-server settings panel. refreshData binds host, port, username, password
 * and SSL controls to the receive-protocol settings of the MailBoxSettings from
 * MailBoxSettingsInfoProvider, while the STARTTLS choice is copied separately by collectData.
 * validate checks that host, username and password are filled only when checkCredentials is set,
 * but testing a connection always checks them. A test runs a TestEmailPOP3ElementalOperation in a
 * single-operation dialog and then shows its message. Static helpers let the listeners in this
 * package reach the private test method and view.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.bind.Bindings;
import com.calnobex.commons.application.modules.concurrent.controllers.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.email.controllers.TestEmailPOP3ElementalOperation;
import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.application.modules.io.email.data.POP3ProtocolSettings;
import com.calnobex.commons.application.modules.io.email.data.ProtocolSettings;
import com.calnobex.commons.application.modules.io.email.providers.MailBoxSettingsInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.linkexchange.modules.mail.views.POP3ProtocolSettingsPanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;

import javax.swing.JOptionPane;

public class POP3ProtocolSettingsPanelController extends PanelController
{
	private POP3ProtocolSettingsPanelView settingsView;
	private POP3ProtocolSettings protocolSettings;

	/**
	 * includeSsl is passed to the view constructor, and checkCredentials decides whether validate
	 * checks the fields.
	 */
	private final boolean includeSsl;
	private final boolean checkCredentials;

	public POP3ProtocolSettingsPanelController() {
		// The public constructor leaves SSL out of the view and requires credentials.
		this(false, true);
	}

	protected POP3ProtocolSettingsPanelController(boolean includeSsl, boolean checkCredentials) {
		this.includeSsl = includeSsl;
		this.checkCredentials = checkCredentials;
	}

	@Override
	protected LocalizedPanel createView()
	{
		settingsView = new POP3ProtocolSettingsPanelView(includeSsl);
		settingsView.getTestConnectionButton().addActionListener(new TestConnectionActionListener(this));
		settingsView.getUseSSLCheckBox().addActionListener(new UseSslActionListener(this));
		return settingsView;
	}

	@Override
	protected void initController()
	{
	}

	@Override
	protected void refreshData()
	{
		// Replaced on every refresh, so getPOP3ProtocolSettings returns the object from the latest
		// refresh, or null before the first one.
		protocolSettings = getProvider(MailBoxSettingsInfoProvider.class).getMailBoxSettings().getReceiveProtocolSettings();

		Bindings.bind(settingsView.getHostTextField(), protocolSettings, ProtocolSettings.PROPERTY_HOST);
		Bindings.bind(settingsView.getPortSpinner(), protocolSettings, ProtocolSettings.PROPERTY_PORT);
		Bindings.bind(settingsView.getUsernameTextField(), protocolSettings, ProtocolSettings.PROPERTY_USERNAME);
		Bindings.bind(settingsView.getPasswordField(), protocolSettings, ProtocolSettings.PROPERTY_PASSWORD);
		Bindings.bind(settingsView.getUseSSLCheckBox(), protocolSettings, ProtocolSettings.PROPERTY_USE_SSL);
		// STARTTLS is not bound like the other fields: the view is set here and the value is
		// written back in collectData and testConnection.
		settingsView.setUseStartTLS(protocolSettings.isUseSTARTTLS());
		settingsView.setProtocolTypeComboBoxEnable();
	}

	protected void validate() throws ValidationException {
		if (checkCredentials)
			validateFields();
	}

	private void validateFields() throws LocalizedValidationException {
		String host = settingsView.getHostTextField().getText();
		if (StringUtil.isEmpty(host))
			throw new LocalizedValidationException(new MailStringKey(strings[1]), settingsView.getHostTextField());

		String username = settingsView.getUsernameTextField().getText();
		if (StringUtil.isEmpty(username))
			throw new LocalizedValidationException(new MailStringKey(strings[0]), settingsView.getUsernameTextField());

		// getPassword returns a char array, which is turned into a String only to test whether it
		// is empty.
		String password = new String(settingsView.getPasswordField().getPassword());
		if (StringUtil.isEmpty(password))
			throw new LocalizedValidationException(new MailStringKey(strings[2]), settingsView.getPasswordField());
	}

	protected void collectData()
	{
		protocolSettings.setUseStartTLS(settingsView.isUseSTARTTLS());
	}

	public POP3ProtocolSettings getPOP3ProtocolSettings()
	{
		return protocolSettings;
	}

	/**
	 * Static entry point for the listeners in this package, which cannot call the private
	 * testConnection directly.
	 */
	static void invokeTestConnection(POP3ProtocolSettingsPanelController controller)
	{
		controller.testConnection();
	}

	private void testConnection()
	{
		try
		{
			// Checks the fields whatever checkCredentials says, since a test needs a host and
			// credentials; the first empty field stops the test.
			validateFields();
			collectAllData();
			// test connection
			SingleOperationDialogController elementalOperationsController = createDialog(SingleOperationDialogController.class);

			// Copies the STARTTLS choice from the view here too, so the test operation gets the
			// current checkbox state.
			protocolSettings.setUseStartTLS(settingsView.isUseSTARTTLS());
			MailBoxSettings mailBoxSettings = getProvider(MailBoxSettingsInfoProvider.class).getMailBoxSettings();
			TestEmailPOP3ElementalOperation testEmailElementalOperation = new TestEmailPOP3ElementalOperation(protocolSettings, mailBoxSettings);
			elementalOperationsController.show(testEmailElementalOperation);

			// The result is read after show returns: an information icon marks success and a
			// warning icon marks failure.
			JOptionPane.showMessageDialog(settingsView,
										  testEmailElementalOperation.getTestConnectionMessage(),
										  new MailStringKey(strings[3]).getString(),
										  testEmailElementalOperation.isTestConnectionResult() ?
										  JOptionPane.INFORMATION_MESSAGE :
										  JOptionPane.WARNING_MESSAGE);
		}
		catch (ValidationException e) {
			// Any validation failure from validateFields or collectAllData is handed to
			// requestFocus, and no test runs.
			requestFocus(e);
		}
	}

	static POP3ProtocolSettingsPanelView getSettingsView(POP3ProtocolSettingsPanelController controller) {
		return controller.settingsView;
	}
	private static final String[] strings = decode("", "", "", "");

	// Decodes the XOR-encoded string table, one key value per character position.
	private static String[] decode(String... encoded) {
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				chars[i] = (char) (chars[i] ^ keyAt(i));
			}
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}

	/**
	 * The key repeats every five positions, so index 5 reuses the value for index 0.
	 */
	private static int keyAt(int index) {
		switch (index % 5) {
			case 0:
				return 10;
			case 1:
				return 112;
			case 2:
				return 60;
			case 3:
				return 115;
			default:
				return 24;
		}
	}

}
