/*
 * Defines the send and receive runs of a mail box. Mode.createOperation builds a MailOperation for
 * its mode, execute does the work, and the counters report the outcome. The counters are volatile,
 * so a thread other than the one running execute sees their latest values.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.util.MailBox;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;

import javax.mail.MessagingException;
import java.util.List;

/** The mail box's send and receive runs, shown by {@link MailProgressDialogController}. */
public class MailProgressPanelController {
    public enum Mode {
        SEND(true), RECEIVE(false);

        public final boolean shouldSend;

        Mode(boolean shouldSend) {
            this.shouldSend = shouldSend;
        }

        public MailOperation createOperation(MailBox.MailRecordMailBox mailBox) {
            return new MailOperation(this, mailBox);
        }
    }

    /** Sends the mail box's messages one by one (a failed one stays in the outbox), or receives the new ones. */
    public static class MailOperation extends Operation {
        private final Mode mode;
        private final MailBox mailBox;
        /**
         * total, complete and failed start at 0 and are written only by execute.
         */
        private volatile int total;
        private volatile int complete;
        private volatile int failed;

        MailOperation(Mode mode, MailBox mailBox) {
            super(new MailStringKey(""));
            this.mode = mode;
            this.mailBox = mailBox;
        }

        @Override
        protected void execute() throws Exception {
            if (!mode.shouldSend) {
                // A receive counts every received message as complete and never as failed.
                total = complete = mailBox.receive().size();
                return;
            }
            List<MailMessage> messages = mailBox.getMessages();
            total = messages.size();
            MessagingException error = null;
            for (MailMessage message : messages) {
                checkStopped();
                // The wait comes only between attempts, so three messages give two waits;
                // checkStopped still runs before the first message.
                if (complete + failed > 0) {
                    mailBox.waitBetweenSends();
                }
                try {
                    mailBox.send(message);
                    complete++;
                } catch (MessagingException e) {
                    failed++;
                    error = e;
                }
            }
            if (error != null) {
                throw error;
            }
        }

        public int getTotalMails() {
            return total;
        }

        public int getCompleteMails() {
            return complete;
        }

        public int getFailedMails() {
            return failed;
        }
    }
}
