package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.application.modules.io.email.data.MailTemplatesList;
import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.mail.views.SendMailPanelView;
import com.calnobex.linkexchange.modules.project.controllers.ProjectHost;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.mail.Message;
import javax.swing.SwingUtilities;

import static com.calnobex.commons.mvc.controllers.SwingDriver.await;
import static com.calnobex.commons.mvc.controllers.SwingDriver.find;
import static com.calnobex.commons.mvc.controllers.SwingDriver.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** J26: mailing chosen partners from a template puts one letter a partner, filled with that partner's values, in the outbox. */
class SendMailPanelControllerTest {
    private static Partner partner(LinkAssistantProject project, String name, String email) {
        Partner partner = project.getPartners().createAndAddPartner();
        partner.setContactName(name);
        partner.setEmail(email);
        return partner;
    }

    @Test
    void eachPartnerGetsALetterFilledWithItsValues() throws Exception {
        ProjectHost host = new ProjectHost();
        host.project.setEmail("me@site.test");
        MailTemplatesList templates = host.project.getMail().getMailTemplatesList();
        String name = new EchoTag("partner.contactName").getRepresentation();
        MailTemplate offer = new MailTemplate(templates, "Offer", "Links for " + name, "Dear " + name + ",", MailTemplate.CUSTOM_TYPE);
        templates.add(offer);
        List<Partner> partners = List.of(partner(host.project, "Ann", "ann@a-site.test"), partner(host.project, "Carl", "carl@c-site.test"));

        SendMailDialogController dialog = host.createDialog(SendMailDialogController.class);
        CompletableFuture<Integer> shown = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> shown.complete(dialog.show(partners, offer)));
        await(() -> dialog.getView() != null && dialog.getView().isShowing());
        onEdt(() -> find(dialog.getView(), SendMailPanelView.class, null).getEditMessageToolBar().getPut2OutboxButton().doClick());
        shown.get();

        List<MailMessage> outbox = host.project.getMail().getOutboxFolder().getMessages().getList();
        assertEquals(2, outbox.size());
        for (int i = 0; i < 2; i++) {
            Message letter = outbox.get(i).getMessage();
            String partnerName = partners.get(i).getContactName();
            assertEquals(partners.get(i).getEmail(), MailUtil.parseInternetAddress(letter.getRecipients(Message.RecipientType.TO)[0].toString())[0].getAddress());
            assertEquals("Links for " + partnerName, letter.getSubject());
            assertEquals("Dear " + partnerName + ",", MailUtil.getContent(letter).trim());
        }
    }
}
