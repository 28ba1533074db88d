/*
 * Lets subclasses build a new message, shows it in the message editor, and adds it to the mail's
 * Outbox only when the user confirms. The project and mail are stored before createMessage runs,
 * so subclasses can read them there.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.linkexchange.data.LinkAssistantProject;

import javax.mail.MessagingException;

/** Writes a new message of the project; confirmed, it goes to the Outbox. */
public abstract class CreateMessageDialogController extends EditMessageDialogController {
    protected LinkAssistantProject project;
    protected Mail mail;

    protected abstract MailMessage createMessage() throws MessagingException;

    public int show(LinkAssistantProject project, Mail mail) {
        this.project = project;
        this.mail = mail;
        try {
            int result = show(createMessage());
            if (result == OK) {
                // mailMessage is the message that show(MailMessage) stored, so it is the one just
                // edited.
                mail.getOutboxFolder().add(mailMessage);
            }
            return result;
        } catch (MessagingException e) {
            // A failure while building the message shows an error dialog and counts as cancel, and
            // nothing reaches the Outbox.
            MessageDialogProvider.showHandleExpectedExceptionDialog(this, new BundleOptionPaneStringKeySet(new MailStringKey("")), e);
            return CANCEL;
        }
    }
}
