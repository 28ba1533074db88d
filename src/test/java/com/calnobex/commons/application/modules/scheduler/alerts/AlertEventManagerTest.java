/*
 * Sends a verify-link alert about one prospect through the alert manager to a local SMTP server.
 * The server's host and port reach the manager through system properties that hold only for the
 * test's length. The test checks that one mail arrives, with the last argument as subject and the
 * prospect's domain in the body.
 */
package com.calnobex.commons.application.modules.scheduler.alerts;

import com.calnobex.commons.model.scheduler.alerts.entity.emails.AlertEmailSetting;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.scheduler.alerts.entity.VerificationStatusType;
import com.calnobex.linkexchange.modules.scheduler.alerts.events.LAAlertType;
import com.calnobex.linkexchange.modules.scheduler.alerts.events.VerifyLinkProspectsAlertEvent;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.util.Collections;

import jakarta.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AlertEventManagerTest {
    /**
     * Only SMTP is started, on a free port, and it is restarted for each test method.
     */
    @RegisterExtension
    static final GreenMailExtension server = new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort());

    @Test
    void mailsTheAlertsOfARunToTheTasksAddresses() throws Exception {
        // The manager reads its SMTP host and port from these properties. They are set before the
        // call and cleared in finally, so other tests do not see them.
        System.setProperty(AlertEventManager.SMTP_HOST_PROPERTY, "127.0.0.1");
        System.setProperty(AlertEventManager.SMTP_PORT_PROPERTY, String.valueOf(server.getSmtp().getPort()));
        try {
            // One prospect with a missing link, at the severity of that same status.
            VerifyLinkProspectsAlertEvent event = new VerifyLinkProspectsAlertEvent(LAAlertType.VERIFY_LINK_NO_PASSED,
                    Collections.singletonList(new VerifyLinkProspectsAlertEvent.Prospect(new UnicodeURL("http://partner.test/"),
                            VerificationStatusType.NO_LINK_MISSING, VerificationStatusType.NO_LINK_MISSING.getSeverity())));
            // The list holds the addresses the mail goes to, and the URL given last comes back as
            // the mail's subject.
            new AlertEventManager().acceptEvents(Collections.singletonList(event),
                    new AlertEmailSetting(Collections.singletonList("owner@localhost")), new UnicodeURL("http://my.test/"));

            MimeMessage[] received = server.getReceivedMessages();
            assertEquals(1, received.length);
            assertEquals("http://my.test/", received[0].getSubject());
            // getBody returns the message content, and the prospect's domain must appear in it.
            assertTrue(GreenMailUtil.getBody(received[0]).contains("partner.test"));
        } finally {
            System.clearProperty(AlertEventManager.SMTP_HOST_PROPERTY);
            System.clearProperty(AlertEventManager.SMTP_PORT_PROPERTY);
        }
    }
}
