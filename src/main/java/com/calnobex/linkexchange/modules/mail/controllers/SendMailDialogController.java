package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.mvc.controllers.CancelDialogController;
import com.calnobex.linkexchange.data.Partner;

import java.util.List;

/** Mails the chosen partners from a mail template; its content sends or puts the messages to the Outbox. */
public class SendMailDialogController extends CancelDialogController {
    private List<Partner> partners;
    private SendMailPanelController panel;

    public SendMailDialogController() {
        super(new MailStringKey(""), "");
    }

    @Override
    protected void initController() {
        panel = setContentPane(SendMailPanelController.class);
    }

    public int show(List<Partner> partners) {
        this.partners = partners;
        return show();
    }

    /** Mails the partners from the given template first (the user may choose another). */
    public int show(List<Partner> partners, MailTemplate mailTemplate) {
        panel.mailTemplate = mailTemplate;
        return show(partners);
    }

    public List<Partner> getPartners() {
        return partners;
    }
}
