/*
 * A wizard page for mail account settings; subclasses supply the view, the test operation and the
 * page that follows. The view's test button collects the page data, runs the subclass's operation
 * through a single-operation dialog, then shows either the exception the operation recorded or a
 * success message. The next page is chosen from whether the stored send and receive server
 * settings are each properly filled. The nested TestEmailSettingsOperation fills empty POP3 and
 * SMTP values from the address before checking both servers.
 */
package com.calnobex.commons.application.modules.io.email.controllers;

import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.application.modules.io.email.data.POP3ProtocolSettings;
import com.calnobex.commons.application.modules.io.email.providers.MailBoxSettingsInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailBox;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.modules.io.email.views.AbstractEmailAuthSettingsPanelView;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

import javax.swing.JOptionPane;

/** The mail account page of the mail settings wizard: the next page asks for what the servers still lack. */
public abstract class EMailAuthSettingsAbstractPanelController extends WizardPanelController {
    /**
     * Set by createView, so it stays null until the view has been built.
     */
    protected AbstractEmailAuthSettingsPanelView panelView;

    protected abstract AbstractEmailAuthSettingsPanelView createEmailPanelView();

    protected abstract TestEmailSettingsOperation getTestOperation();

    /**
     * Receives whether the SMTP settings and then the POP3 settings are properly filled, in that
     * order.
     */
    protected abstract Class<? extends WizardPanelController> getNextController(boolean sendComplete, boolean receiveComplete);

    @Override
    protected LocalizedPanel createView() {
        panelView = createEmailPanelView();
        panelView.getTestButton().addActionListener(e -> testSettings());
        return panelView;
    }

    private void testSettings() {
        // collectData runs before getTestOperation, so the operation is created only after the
        // page's data has been gathered.
        collectData();
        TestEmailSettingsOperation operation = getTestOperation();
        createDialog(SingleOperationDialogController.class).show(operation);
        // The exception is read only after show returns. If one was recorded, it goes to the
        // expected-exception dialog; if not, an information message reports success.
        if (operation.getException() != null) {
            MessageDialogProvider.showHandleExpectedExceptionDialog(this, new BundleOptionPaneStringKeySet(new MailStringKey("")), operation.getException());
        } else {
            MessageDialogProvider.showMessageDialog(this, new BundleOptionPaneStringKeySet(new MailStringKey("")), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // The choice comes from the settings the provider holds, not from the view's fields.
        MailBoxSettings settings = getProvider(MailBoxSettingsInfoProvider.class).getMailBoxSettings();
        return getNextController(settings.getSendProtocolSettings().isProperlyFilled(), settings.getReceiveProtocolSettings().isProperlyFilled());
    }

    /** Signs in to the POP3 and SMTP servers of the settings, guessed from the e-mail address where they are empty. */
    public static class TestEmailSettingsOperation extends Operation {
        private final MailBoxSettings settings;
        private final String email;

        public TestEmailSettingsOperation(MailBoxSettings settings, String email) {
            super(new MailStringKey(""));
            this.settings = settings;
            this.email = email;
        }

        @Override
        protected void execute() throws Exception {
            // The guessing runs before the checks and writes into the settings object itself, so
            // guessed hosts and usernames stay in the settings after the test, even a failed one.
            POP3ProtocolSettings pop3 = settings.getReceiveProtocolSettings();
            PredefinedProtocolSettingFactory.changePOP3ProtocolSettings(pop3, email);
            PredefinedProtocolSettingFactory.changeSMTPProtocolSettings(settings.getSendProtocolSettings(), email);
            // Receiving is checked before sending; if checkReceive throws, checkSend is never
            // reached.
            MailBox.checkReceive(settings);
            MailBox.checkSend(settings);
        }
    }
}
