package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.linkexchange.util.LinkAssistantMailUtil;

import javax.mail.MessagingException;

public class NewMessageDialogController extends CreateMessageDialogController
{
    @Override
    protected MailMessage createMessage() throws MessagingException {
        String projetcEmail = LinkAssistantMailUtil.getProjectEmail(project);
        return mail.createMessage(projetcEmail, "", "", "", "", "");
    }
}
