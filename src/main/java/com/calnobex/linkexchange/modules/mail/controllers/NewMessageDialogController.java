/*
 * Creates the starting message for a new-message dialog, passing the project's e-mail address from
 * LinkAssistantMailUtil as the first argument and empty text for the other five.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.linkexchange.modules.mail.util.LinkAssistantMailUtil;

import javax.mail.MessagingException;

public class NewMessageDialogController extends CreateMessageDialogController
{
    @Override
    protected MailMessage createMessage() throws MessagingException {
        String projetcEmail = LinkAssistantMailUtil.getProjectEmail(project);
        return mail.createMessage(projetcEmail, "", "", "", "", "");
    }
}
