/*
 * Shows one message in an OK/Cancel dialog whose content pane is the message editor panel, and
 * that panel reads the message back through getMailMessage. show(MailMessage) stores the message
 * before showing the dialog, so the panel finds it when it loads.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.providers.MailMessageInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;

/** Edits a message of the Outbox: its headers and its text. */
public class EditMessageDialogController extends OkCancelDialogController implements MailMessageInfoProvider {
    protected MailMessage mailMessage;

    public EditMessageDialogController() {
        super(null, new MailStringKey(""), "");
    }

    @Override
    protected void initController() {
        setContentPane(EditMessagePanelController.class);
    }

    public int show(MailMessage message) {
        this.mailMessage = message;
        return show();
    }

    @Override
    public MailMessage getMailMessage() {
        return mailMessage;
    }
}
