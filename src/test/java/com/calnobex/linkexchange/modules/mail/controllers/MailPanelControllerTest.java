/*
 * Runs the whole program on a project and works its mail tab through the real Swing view. A
 * GreenMail server with SMTP and POP3 on free ports stands in for the mail host, and the project's
 * mail box settings point at it. Button clicks are queued with invokeLater so the test thread can
 * keep polling through SwingDriver.await, and views are read on the event thread through onEdt.
 * The tests cover sending and receiving, the partner list of the letter table's menu with no
 * letter chosen, and a new letter put in the outbox.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.mail.views.MailPanelView;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.mail.Message;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The project's mail tab from the program's start. */
class MailPanelControllerTest {
    /**
     * One server on dynamically chosen ports for the class, with a single account bob/secret that
     * both sending and receiving use.
     */
    @RegisterExtension
    static final GreenMailExtension server = new GreenMailExtension(ServerSetup.dynamicPort(ServerSetupTest.SMTP_POP3))
            .withConfiguration(GreenMailConfiguration.aConfig().withUser("bob@localhost", "bob", "secret"));
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @TempDir
    File dir;

    /** The send button sends the outbox over SMTP, the receive button fetches the letters over POP3. */
    @Test
    void sendsTheOutboxAndReceivesTheLetters() throws Exception {
        LinkAssistantProject project = TestProgram.project("http://my.site.example/");
        Mail mail = project.getMail();
        MailBoxSettings settings = mail.getMailBoxSettings();
        // The receive settings point at GreenMail's POP3 port with bob's account, and the send
        // settings at its SMTP port.
        settings.getReceiveProtocolSettings().setHost("localhost");
        settings.getReceiveProtocolSettings().setPort(server.getPop3().getPort());
        settings.getReceiveProtocolSettings().setUsername("bob");
        settings.getReceiveProtocolSettings().setPassword("secret");
        settings.getSendProtocolSettings().setHost("localhost");
        settings.getSendProtocolSettings().setPort(server.getSmtp().getPort());
        // Bob writes to himself, so the letter he sends is the one the receive button later
        // fetches.
        mail.getOutboxFolder().add(mail.createMessage("bob@localhost", "bob@localhost", "", "", "Link exchange", "http://partner.test/"));
        // One-element array so the event-thread lambda can hand the view back to the test thread.
        MailPanelView[] view = new MailPanelView[1];
        program.open(dir, project);
        SwingDriver.onEdt(() -> view[0] = (MailPanelView) program.panel.getProjectTabController().getProjectMailPanelController(true).getContainer());

        // Queued rather than clicked here, so the send runs on the event thread while this thread
        // polls.
        SwingUtilities.invokeLater(view[0].getSendButton()::doClick);
        // the letter goes to the sent folder first and then leaves the outbox
        SwingDriver.await(() -> server.getReceivedMessages().length == 1 && mail.getSentFolder().getMessages().size() == 1
                && mail.getOutboxFolder().getMessages().isEmpty());

        SwingUtilities.invokeLater(view[0].getReceiveButton()::doClick);
        SwingDriver.await(() -> mail.getInboxFolder().getMessages().size() == 1);
        // Only one letter was ever sent, so the single inbox letter must be the one from the
        // outbox.
        assertEquals("Link exchange", mail.getInboxFolder().getMessages().get(0).getSubject());
    }
    /** With no letter chosen, the table menu's partner actions (anchor text, status) have no partner to act on. */
    @Test
    void partnerActionsWithNoChosenLetterFindNoPartner() throws Exception {
        program.open(dir, TestProgram.project("http://my.site.example/"));
        // Filled on the event thread; the list is copied there so the assert does not read Swing
        // state from the test thread.
        List<?>[] partners = new List<?>[1];
        SwingDriver.onEdt(() -> partners[0] = new ArrayList<>(
                program.panel.getProjectTabController().getProjectMailPanelController(true).SELECTED_PARTNERS.getPartners()));
        // No letter in the table is chosen, so there is no partner to act on.
        assertEquals(List.of(), partners[0]);
    }

    /** The tab's new-message button writes a letter from the project's address; on OK it waits in the outbox. */
    @Test
    void newMessageGoesToTheOutbox() throws Exception {
        LinkAssistantProject project = TestProgram.project("http://my.site.example/");
        // The project's address becomes the new letter's From, checked below.
        project.setEmail("me@my.site.example");
        MailPanelView[] view = new MailPanelView[1];
        program.open(dir, project);
        SwingDriver.onEdt(() -> view[0] = (MailPanelView) program.panel.getProjectTabController().getProjectMailPanelController(true).getContainer());
        SwingUtilities.invokeLater(view[0].getNewMessageButton()::doClick);
        // The dialog is recognised by its text field named subject; the fields are found by
        // component name, not by label.
        Window dialog = SwingDriver.awaitWindow(w -> SwingDriver.find(w, JTextField.class, f -> "subject".equals(f.getName())) != null);
        SwingDriver.onEdt(() -> {
            SwingDriver.find(dialog, JTextField.class, f -> "to".equals(f.getName())).setText("anna@partner.test");
            SwingDriver.find(dialog, JTextField.class, f -> "subject".equals(f.getName())).setText("Link exchange");
            SwingDriver.find(dialog, JTextArea.class, null).setText("Our links page: http://my.site.example/links.html");
            // Clicked inside onEdt, and the outbox is then polled because the letter may be stored
            // after the click returns.
            SwingDriver.button(dialog, "OK").doClick();
        });
        SwingDriver.await(() -> project.getMail().getOutboxFolder().getMessages().size() == 1);
        MailMessage letter = project.getMail().getOutboxFolder().getMessages().get(0);
        assertEquals("Link exchange", letter.getSubject());
        assertEquals("me@my.site.example", letter.getMessage().getFrom()[0].toString());
        assertEquals("anna@partner.test", letter.getMessage().getRecipients(Message.RecipientType.TO)[0].toString());
        // Trimmed because the stored body may end with line breaks.
        assertEquals("Our links page: http://my.site.example/links.html", MailUtil.getContent(letter.getMessage()).trim());
    }
}
