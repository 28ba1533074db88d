package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.data.MailMessage;

/** The project's Mail tab: every message of the folder; a new message is written in its dialog and put to the Outbox. */
public class ProjectMailPanelController extends MailPanelController {
    @Override
    protected void createNewMessage() {
        createDialog(NewMessageDialogController.class).show(project, mail);
        refreshActions();
    }

    /** The project's tab shows every message of the folder. */
    @Override
    public boolean accept(MailMessage message) {
        return true;
    }
}
