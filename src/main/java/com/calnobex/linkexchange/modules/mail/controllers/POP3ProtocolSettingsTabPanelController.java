package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.bind.Bindings;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.application.modules.io.email.data.POP3ProtocolSettings;
import com.calnobex.commons.application.modules.io.email.data.ProtocolSettings;
import com.calnobex.commons.application.modules.io.email.providers.MailBoxSettingsInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailBox;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.modules.mail.views.POP3ProtocolSettingsPanelView;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/** The POP3 (receive) server of the mail box settings. */
public class POP3ProtocolSettingsTabPanelController extends PanelController {
    private POP3ProtocolSettingsPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new POP3ProtocolSettingsPanelView(true);
        view.getTestConnectionButton().addActionListener(new ErrorProofActionListener() {
            public void actionPerformedProofed(ActionEvent e) {
                testConnection(POP3ProtocolSettingsTabPanelController.this, false);
            }
        });
        return view;
    }

    @Override
    protected void refreshData() {
        POP3ProtocolSettings settings = getNotNullProvider(MailBoxSettingsInfoProvider.class).getMailBoxSettings().getReceiveProtocolSettings();
        Bindings.bind(view.getHostTextField(), settings, ProtocolSettings.PROPERTY_HOST);
        Bindings.bind(view.getPortSpinner(), settings, ProtocolSettings.PROPERTY_PORT);
        Bindings.bind(view.getUsernameTextField(), settings, ProtocolSettings.PROPERTY_USERNAME);
        Bindings.bind(view.getPasswordField(), settings, ProtocolSettings.PROPERTY_PASSWORD);
        Bindings.bind(view.getUseSSLCheckBox(), settings, ProtocolSettings.PROPERTY_USE_SSL);
    }

    /** Signs in to the receive (POP3) or send (SMTP) server of the settings and tells how it went. */
    static void testConnection(PanelController controller, boolean send) {
        MailBoxSettings settings = controller.getNotNullProvider(MailBoxSettingsInfoProvider.class).getMailBoxSettings();
        Operation operation = new Operation(new MailStringKey("")) {
            protected void execute() throws Exception {
                if (send) {
                    MailBox.checkSend(settings);
                } else {
                    MailBox.checkReceive(settings);
                }
            }
        };
        controller.createDialog(SingleOperationDialogController.class).show(operation);
        if (operation.getException() != null) {
            MessageDialogProvider.showHandleExpectedExceptionDialog(controller, new BundleOptionPaneStringKeySet(new MailStringKey("")), operation.getException());
        } else {
            MessageDialogProvider.showMessageDialog(controller, new BundleOptionPaneStringKeySet(new MailStringKey("")), JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
