/*
 * Points the POP3 and SMTP settings of a fresh mailbox at a local GreenMail server with one user.
 * It runs the settings test operation directly on the test thread and checks that no exception is
 * recorded. It then moves the POP3 port to one with no listener and checks that an exception is
 * recorded.
 */
package com.calnobex.commons.application.modules.io.email.controllers;

import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.data.Record;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import java.net.ServerSocket;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

/** The mail settings' connection test signs in to the POP3 and SMTP servers, and fails on a wrong port. */
class EMailAuthSettingsAbstractPanelControllerTest {
    /**
     * Both protocols run on free ports, with one account whose login is bob/secret and whose
     * address is bob@localhost.
     */
    @RegisterExtension
    static final GreenMailExtension server = new GreenMailExtension(ServerSetup.dynamicPort(ServerSetupTest.SMTP_POP3))
            .withConfiguration(GreenMailConfiguration.aConfig().withUser("bob@localhost", "bob", "secret"));

    @Test
    void connectionTestPassesOnTheServersAndFailsOnAWrongPort() throws Exception {
        // A mail not tied to any record, used here only for its mailbox settings.
        MailBoxSettings settings = new Mail((Record) null).getMailBoxSettings();
        settings.getReceiveProtocolSettings().setHost("localhost");
        settings.getReceiveProtocolSettings().setPort(server.getPop3().getPort());
        settings.getReceiveProtocolSettings().setUsername("bob");
        settings.getReceiveProtocolSettings().setPassword("secret");
        settings.getSendProtocolSettings().setHost("localhost");
        settings.getSendProtocolSettings().setPort(server.getSmtp().getPort());

        // The second argument is the account's mail address, next to the login name set on the
        // receive settings.
        EMailAuthSettingsAbstractPanelController.TestEmailSettingsOperation test =
                new EMailAuthSettingsAbstractPanelController.TestEmailSettingsOperation(settings, "bob@localhost");
        // run is called directly, so it has finished before getException is read, and a failure is
        // kept there rather than thrown.
        test.run();
        assertNull(test.getException());

        // Binding port 0 and closing the socket again yields a port that was free a moment ago and
        // now has no listener, so the POP3 connection is refused.
        int closedPort;
        try (ServerSocket free = new ServerSocket(0)) {
            closedPort = free.getLocalPort();
        }
        settings.getReceiveProtocolSettings().setPort(closedPort);
        // A new operation is built for the second run, on the same settings object now changed.
        test = new EMailAuthSettingsAbstractPanelController.TestEmailSettingsOperation(settings, "bob@localhost");
        test.run();
        assertNotNull(test.getException());
    }
}
