/*
 * Sends from a Mail whose outbox holds two letters while only one is chosen, and checks that only
 * that one goes. A GreenMail server on free ports acts as the SMTP and POP3 host. The send
 * operation comes from MailProgressPanelController's SEND mode, built on a mail box that filters
 * letters by a predicate, and it is run straight on the test thread with no dialog.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.data.POP3ProtocolSettings;
import com.calnobex.commons.application.modules.io.email.data.SMTPProtocolSettings;
import com.calnobex.commons.application.modules.io.email.util.MailBox;
import com.calnobex.commons.data.Record;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** A send of chosen messages (the send-mail dialog sending its letters at once) takes only those out of the outbox. */
class MailProgressPanelControllerTest {
    @RegisterExtension
    static final GreenMailExtension server = new GreenMailExtension(ServerSetup.dynamicPort(ServerSetupTest.SMTP_POP3))
            .withConfiguration(GreenMailConfiguration.aConfig().withUser("bob@localhost", "bob", "secret"));

    /**
     * Builds a Mail with no owning record whose settings point at the GreenMail server; the assert
     * makes a settings mistake fail here rather than inside the send.
     */
    private static Mail mailBox() {
        Mail mail = new Mail((Record) null);
        MailBoxSettings settings = mail.getMailBoxSettings();
        POP3ProtocolSettings pop3 = settings.getReceiveProtocolSettings();
        pop3.setHost("localhost");
        pop3.setPort(server.getPop3().getPort());
        pop3.setUsername("bob");
        pop3.setPassword("secret");
        SMTPProtocolSettings smtp = settings.getSendProtocolSettings();
        smtp.setHost("localhost");
        smtp.setPort(server.getSmtp().getPort());
        assertTrue(settings.isProperlyFilled());
        return mail;
    }

    @Test
    void onlyTheChosenMessagesLeaveTheOutbox() throws Exception {
        Mail mail = mailBox();
        MailMessage chosen = mail.createMessage("bob@localhost", "bob@localhost", "", "", "To a partner", "text");
        MailMessage other = mail.createMessage("bob@localhost", "bob@localhost", "", "", "Kept", "text");
        mail.getOutboxFolder().add(chosen);
        mail.getOutboxFolder().add(other);

        // List.of(chosen)::contains is the filter, so the operation sees only the chosen letter;
        // run() executes it on this thread to completion.
        MailProgressPanelController.Mode.SEND.createOperation(new MailBox.MailRecordMailBox(mail, List.of(chosen)::contains)).run();
        // The unchosen letter stays in the outbox, the chosen one moves to the sent folder, and
        // the server got exactly one letter.
        assertEquals(List.of(other), mail.getOutboxFolder().getMessages().getList());
        assertEquals(List.of(chosen), mail.getSentFolder().getMessages().getList());
        assertEquals(1, server.getReceivedMessages().length);
    }
}
