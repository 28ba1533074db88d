/*
 * Edits the send-server part of the shared MailBoxSettings. refreshData binds host, port,
 * credentials, SSL, authentication and the POP3 choices straight to the SMTPProtocolSettings, so
 * edits go into that object as they are made. Only the STARTTLS choice is copied by hand: out in
 * refreshData and back in collectData. updateEnabled keeps the controls in step with the
 * authentication and credential choices. The test button signs in with the current settings in a
 * progress dialog.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.bind.Bindings;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.application.modules.io.email.data.ProtocolSettings;
import com.calnobex.commons.application.modules.io.email.data.SMTPProtocolSettings;
import com.calnobex.commons.application.modules.io.email.providers.MailBoxSettingsInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailBox;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.modules.mail.views.SMTPProtocolSettingsPanelView;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/** The SMTP (send) server of the mail box settings: its own credentials or the POP3 ones. */
public class SMTPProtocolSettingsTabPanelController extends PanelController {
    /**
     * Set by createView; every other method reads it, so the view must exist first.
     */
    private SMTPProtocolSettingsPanelView view;

    /** The wizard's page: it leads on with Next and has no test button of its own. */
    public static class InWizard extends SMTPProtocolSettingsTabPanelController {
        @Override
        protected boolean isInWizard() {
            return true;
        }
    }

    /**
     * Decides the view's form. InWizard overrides it, and the value is read once, when the view is
     * built.
     */
    protected boolean isInWizard() {
        return false;
    }

    @Override
    protected LocalizedPanel createView() {
        view = new SMTPProtocolSettingsPanelView(isInWizard());
        view.getTestConnectionButton().addActionListener(new ErrorProofActionListener() {
            public void actionPerformedProofed(ActionEvent e) {
                // The bound fields are already in the settings but STARTTLS is not, so collectData
                // runs before the test to include it.
                collectData();
                testConnection();
            }
        });
        // One listener serves all four controls, since each of them can change which fields are
        // enabled.
        ErrorProofActionListener enabler = new ErrorProofActionListener() {
            public void actionPerformedProofed(ActionEvent e) {
                updateEnabled();
            }
        };
        view.getRequireAuthenticationCheckBox().addActionListener(enabler);
        view.getUsePop3Settings().addActionListener(enabler);
        view.getUseSpecificSettings().addActionListener(enabler);
        view.getSslCheckBox().addActionListener(enabler);
        return view;
    }

    @Override
    protected void refreshData() {
        SMTPProtocolSettings settings = settings();
        Bindings.bind(view.getHostTextField(), settings, ProtocolSettings.PROPERTY_HOST);
        Bindings.bind(view.getPortSpinner(), settings, ProtocolSettings.PROPERTY_PORT);
        Bindings.bind(view.getUsernameTextField(), settings, ProtocolSettings.PROPERTY_USERNAME);
        Bindings.bind(view.getPasswordField(), settings, ProtocolSettings.PROPERTY_PASSWORD);
        Bindings.bind(view.getSslCheckBox(), settings, ProtocolSettings.PROPERTY_USE_SSL);
        Bindings.bind(view.getRequireAuthenticationCheckBox(), settings, SMTPProtocolSettings.PROPERTY_REQUIRE_AUTHENTICATION);
        Bindings.bind(view.getUsePop3Settings(), settings, SMTPProtocolSettings.PROPERTY_USE_POP3_SETTINGS);
        // This control is not bound; it is only set here as the opposite of the POP3 choice and is
        // read by updateEnabled.
        view.getUseSpecificSettings().setSelected(!settings.isUsePOP3Settings());
        Bindings.bind(view.getUsePOP3BeforeSMTPCheckBox(), settings, SMTPProtocolSettings.PROPERTY_POP3_BEFORE_SMTP);
        view.setUseStartTLS(settings.isUseSTARTTLS());
        // Runs after loading so the enabled state matches the loaded values rather than the
        // previous ones.
        updateEnabled();
    }

    @Override
    protected void collectData() {
        settings().setUseStartTLS(view.isUseStartTLS());
    }

    /** Signs in to the send (SMTP) server of the settings and tells how it went. */
    private void testConnection() {
        // Passes the whole MailBoxSettings, not just the send part, as MailBox.checkSend takes it.
        MailBoxSettings settings = getNotNullProvider(MailBoxSettingsInfoProvider.class).getMailBoxSettings();
        Operation operation = new Operation(new MailStringKey("")) {
            protected void execute() throws Exception {
                MailBox.checkSend(settings);
            }
        };
        createDialog(SingleOperationDialogController.class).show(operation);
        // An exception from checkSend is kept on the operation and picks the error dialog;
        // otherwise a success message is shown.
        if (operation.getException() != null) {
            MessageDialogProvider.showHandleExpectedExceptionDialog(this, new BundleOptionPaneStringKeySet(new MailStringKey("")), operation.getException());
        } else {
            MessageDialogProvider.showMessageDialog(this, new BundleOptionPaneStringKeySet(new MailStringKey("")), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Looked up from the provider on each call instead of being kept in a field.
     */
    private SMTPProtocolSettings settings() {
        return getNotNullProvider(MailBoxSettingsInfoProvider.class).getMailBoxSettings().getSendProtocolSettings();
    }

    private void updateEnabled() {
        boolean auth = view.getRequireAuthenticationCheckBox().isSelected();
        // Credentials are editable only with authentication on and specific settings chosen. For
        // example, authentication on with the POP3 settings chosen enables both choices but leaves
        // user name and password disabled. Authentication off disables all six controls.
        boolean specific = auth && view.getUseSpecificSettings().isSelected();
        view.getUsePop3Settings().setEnabled(auth);
        view.getUseSpecificSettings().setEnabled(auth);
        view.getUsernameLabel().setEnabled(specific);
        view.getUsernameTextField().setEnabled(specific);
        view.getPasswordLabel().setEnabled(specific);
        view.getPasswordField().setEnabled(specific);
        view.setProtocolTypeComboBoxEnable();
    }
}
