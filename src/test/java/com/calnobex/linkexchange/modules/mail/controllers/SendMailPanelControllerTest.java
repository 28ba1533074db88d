/*
 * Mails the project's partners from the partners table's popup, with a template that refers to
 * each partner's contact name. A helper adds partners, and another opens the program, selects the
 * two partner rows, opens the send-mail dialog and selects the template. One test checks that each
 * partner gets one letter, filled from that partner, in the outbox. The other gives one partner no
 * contact name, so that partner's letter cannot be made; an error is shown and the other letter
 * still goes to the outbox.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.application.modules.io.email.data.MailTemplatesList;
import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.mail.views.SendMailPanelView;
import com.calnobex.linkexchange.modules.partners.controllers.PartnersPanelController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Window;
import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.mail.Message;
import javax.swing.SwingUtilities;

import static com.calnobex.commons.mvc.controllers.SwingDriver.await;
import static com.calnobex.commons.mvc.controllers.SwingDriver.awaitWindow;
import static com.calnobex.commons.mvc.controllers.SwingDriver.dismissMessage;
import static com.calnobex.commons.mvc.controllers.SwingDriver.find;
import static com.calnobex.commons.mvc.controllers.SwingDriver.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** Mailing chosen partners from a template puts one letter a partner, filled with that partner's values, in the outbox. */
class SendMailPanelControllerTest {
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @TempDir
    File dir;

    private static Partner partner(LinkAssistantProject project, String name, String email) throws Exception {
        Partner partner = project.getPartners().createAndAddPartner();
        partner.getLinkInfo().setDomain(new UnicodeURL("http://" + email.replaceFirst(".*@", "") + "/"));
        partner.setContactName(name);
        partner.setEmail(email);
        return partner;
    }

    /** Opens the project, selects its two partners and mails them from the partners' popup with the template. */
    private SendMailPanelView mailTheTwoPartners(LinkAssistantProject project, MailTemplate template) throws Exception {
        PartnersPanelController panel = program.open(dir, project).getProjectTabController().getPartnersPanelController();
        // Selects rows 0 and 1, which must be the two partners the test added.
        onEdt(() -> panel.getTable().setRowSelectionInterval(0, 1));

        // Queued because the send-mail dialog is modal and would block this thread.
        SwingUtilities.invokeLater(() -> panel.getPanelView().getMailSelectedMenuItem().doClick());
        SendMailPanelView view = find(awaitWindow(w -> find(w, SendMailPanelView.class, null) != null), SendMailPanelView.class, null);
        onEdt(() -> view.getTemplatesComboBox().setSelectedItem(template));
        return view;
    }

    @Test
    void eachPartnerGetsALetterFilledWithItsValues() throws Exception {
        LinkAssistantProject project = TestProgram.project("http://my.site.example/");
        project.setEmail("me@site.test");
        MailTemplatesList templates = project.getMail().getMailTemplatesList();
        // The echo tag for the contact name is put in both the subject and the body, so each
        // letter shows whose values filled it.
        String name = new EchoTag("partner.contactName").getRepresentation();
        MailTemplate offer = new MailTemplate(templates, "Offer", "Links for " + name, "Dear " + name + ",", MailTemplate.CUSTOM_TYPE);
        templates.add(offer);
        List<Partner> partners = List.of(partner(project, "Ann", "ann@a-site.test"), partner(project, "Carl", "carl@c-site.test"));
        SendMailPanelView view = mailTheTwoPartners(project, offer);
        Window dialog = SwingUtilities.getWindowAncestor(view);
        // Put in the outbox inside onEdt; nothing modal opens when every letter can be made.
        onEdt(() -> view.getEditMessageToolBar().getPut2OutboxButton().doClick());
        // Waits until the dialog has closed and both letters are in the outbox.
        await(() -> !dialog.isShowing() && project.getMail().getOutboxFolder().getMessages().size() == 2);

        List<MailMessage> outbox = project.getMail().getOutboxFolder().getMessages().getList();
        assertEquals(2, outbox.size());
        Set<String> recipients = new HashSet<>();
        for (MailMessage message : outbox) {
            Message letter = message.getMessage();
            // parseInternetAddress and getAddress leave the bare address even if the header
            // carries a display name.
            String to = MailUtil.parseInternetAddress(letter.getRecipients(Message.RecipientType.TO)[0].toString())[0].getAddress();
            // Matches a letter to its partner by the address prefix: "ann" means Ann, anything
            // else Carl.
            Partner partner = partners.get(to.startsWith("ann") ? 0 : 1);
            recipients.add(to);
            assertEquals("Links for " + partner.getContactName(), letter.getSubject());
            assertEquals("Dear " + partner.getContactName() + ",", MailUtil.getContent(letter).trim());
        }
        // A set of both addresses proves the two letters went to different partners.
        assertEquals(Set.of("ann@a-site.test", "carl@c-site.test"), recipients);
    }

    /** A letter that cannot be made for one partner (the template reads a value that partner lacks) is told, not dropped unseen. */
    @Test
    void aLetterThatCannotBeMadeIsToldWhenTheOthersGoToTheOutbox() throws Exception {
        LinkAssistantProject project = TestProgram.project("http://my.site.example/");
        project.setEmail("me@site.test");
        MailTemplatesList templates = project.getMail().getMailTemplatesList();
        // The body calls trim() on the contact name, which fails for a partner whose name is null.
        MailTemplate offer = new MailTemplate(templates, "Offer", "Links", "Dear " + new EchoTag("partner.contactName.trim()").getRepresentation(), MailTemplate.CUSTOM_TYPE);
        templates.add(offer);
        partner(project, "Ann", "ann@a-site.test");
        // Carl has no contact name, so his letter is the one that cannot be made.
        partner(project, null, "carl@c-site.test");
        SendMailPanelView view = mailTheTwoPartners(project, offer);
        Window dialog = SwingUtilities.getWindowAncestor(view);
        // Queued because the failure is reported in a modal box that would block a click made
        // here.
        SwingUtilities.invokeLater(() -> view.getEditMessageToolBar().getPut2OutboxButton().doClick());
        // Closes the box that reports the letter which could not be made.
        dismissMessage();
        await(() -> !dialog.isShowing());
        // Only Ann's letter reached the outbox; Carl's was reported, not silently dropped.
        assertEquals(1, project.getMail().getOutboxFolder().getMessages().size());
    }
}
