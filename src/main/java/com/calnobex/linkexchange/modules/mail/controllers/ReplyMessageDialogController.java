/*
 * Builds a reply to the message set with setSelectedMessage, which must be called before show
 * because both show and createMessage use it. show runs the inherited dialog and marks that
 * message as replied only when the result is OK.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.linkexchange.modules.mail.util.LinkAssistantMailUtil;

import java.io.IOException;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;

/** Answers the selected message: to its sender, with its subject and its text quoted. */
public class ReplyMessageDialogController extends CreateMessageDialogController {
    private MailMessage selectedMessage;

    public void setSelectedMessage(MailMessage message) {
        this.selectedMessage = message;
    }

    @Override
    public int show(LinkAssistantProject project, Mail mail) {
        int result = super.show(project, mail);
        if (result == OK) {
            selectedMessage.set(MailMessage.PROPERTY_MESSAGE_STATUS, MailMessage.STATUS_REPLIED);
        }
        return result;
    }

    @Override
    protected MailMessage createMessage() throws MessagingException {
        // JavaMail's reply(false) addresses only the sender and supplies the reply subject; only
        // its To and subject are used below.
        Message reply = selectedMessage.getMessage().reply(false);
        String text;
        try {
            text = MailUtil.getContent(selectedMessage.getMessage());
        } catch (IOException e) {
            // Unreadable content gives an empty quote rather than failing the reply.
            text = "";
        }
        StringBuilder quoted = new StringBuilder("\n\n");
        // Splitting on an optional CR handles both kinds of line end, e.g. "Hi\r\nBye" becomes
        // "\n\n> Hi\n> Bye\n".
        for (String line : text.split("\r?\n")) {
            quoted.append("> ").append(line).append('\n');
        }
        // The sender is the project's e-mail address, and CC and BCC are left empty.
        return mail.createMessage(LinkAssistantMailUtil.getProjectEmail(project), InternetAddress.toString(reply.getRecipients(Message.RecipientType.TO)),
                "", "", reply.getSubject(), quoted.toString());
    }
}
