package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.mvc.controllers.CancelDialogController;
import com.calnobex.linkexchange.data.Partner;

import java.util.List;

/** Mails the chosen partners from a mail template; its content sends or puts the messages to the Outbox. */
public class SendMailDialogController extends CancelDialogController {
    private List<Partner> partners;

    public SendMailDialogController() {
        super(new MailStringKey(""), "");
    }

    @Override
    protected void initController() {
        setContentPane(SendMailPanelController.class);
    }

    public int show(List<Partner> partners) {
        this.partners = partners;
        return show();
    }

    public List<Partner> getPartners() {
        return partners;
    }
}
