package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.ModalDialogController;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

class SendButtonListener extends ErrorProofActionListener {
    final SendMailPanelController panelController;

    private static final int[] STRING_MASK = {25, 47, 98, 32, 4, 66, 6};
    private static final String[] strings;

    static {
        // the string table is stored as two encoded pools of length-prefixed segments
        String[] decoded = new String[5];
        int count = SendMailPanelController.unpackStrings(decoded, 0, "", '\u000e', 85, STRING_MASK);
        SendMailPanelController.unpackStrings(decoded, count, "", '\r', 50, STRING_MASK);
        strings = decoded;
    }

    SendButtonListener(SendMailPanelController panelController) {
        this.panelController = panelController;
    }

    @Override
    public void actionPerformedProofed(ActionEvent e) {
        if (!this.panelController.validateRecipients()) {
            MessageDialogProvider.showErrorMessageDialog(this.panelController, new BundleOptionPaneStringKeySet(new MailStringKey(strings[1])));
        } else {
            int result = JOptionPane.showOptionDialog(this.panelController.view, new MailStringKey(strings[4]).createExtension(new StringKeyStorage.Fixed(strings[0], this.panelController.messages.length)).createExtension(new StringKeyStorage.Fixed(strings[3], this.panelController.mailTemplate.getName())).getString(), new MailStringKey(strings[2]).getString(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, SendMailPanelController.dialogOptions, SendMailPanelController.dialogOptions[1]);
            boolean closeWindow = true;
            if ((result != 0 || (closeWindow = this.panelController.sendMessages())) && result == 1) {
                this.panelController.addMessagesToOutbox();
            }

            if ((result == 0 || result == 1) && closeWindow) {     //close mail dialog after sending or putting to outbox
                ((ModalDialogController) this.panelController.getWindowController()).close(true);
            }

        }
    }
}
