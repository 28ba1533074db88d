/*
 * Talks through JavaMail to the mail servers described by MailBoxSettings: a POP3 store fetches
 * messages into the mail's inbox, and an SMTP transport sends from its outbox. The private helpers
 * build a session from one ProtocolSettings and connect, and the check methods and instance
 * operations all go through them. Each operation opens its own connection and closes it before
 * returning.
 */
package com.calnobex.commons.application.modules.io.email.util;

import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.data.POP3ProtocolSettings;
import com.calnobex.commons.application.modules.io.email.data.ProtocolSettings;
import com.calnobex.commons.application.modules.io.email.data.SMTPProtocolSettings;
import com.sun.mail.pop3.POP3Folder;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;

/** A mail box on its servers: receives over POP3 into the inbox and sends messages over SMTP. */
public abstract class MailBox {
    /** The messages to send. */
    public abstract List<MailMessage> getMessages();

    public abstract MailBoxSettings getMailBoxSettings();

    public abstract Mail getMail();

    /**
     * Builds JavaMail properties under mail.<protocol>., for example mail.smtp.host, from the
     * server settings. The timeout is given in seconds and converted here, so 30 becomes "30000"
     * milliseconds for both connecting and reading.
     */
    private static Session createSession(String protocol, ProtocolSettings settings, int timeoutSeconds) {
        Properties props = new Properties();
        String prefix = "mail." + protocol + ".";
        props.put(prefix + "host", settings.getHost());
        props.put(prefix + "port", String.valueOf(settings.getPort()));
        props.put(prefix + "ssl.enable", String.valueOf(settings.isUseSSL()));
        props.put(prefix + "starttls.enable", String.valueOf(settings.isUseSTARTTLS()));
        props.put(prefix + "connectiontimeout", String.valueOf(timeoutSeconds * 1000));
        props.put(prefix + "timeout", String.valueOf(timeoutSeconds * 1000));
        if (settings instanceof SMTPProtocolSettings) {
            // Only SMTP gets the auth key, which tells JavaMail whether the transport logs in.
            props.put(prefix + "auth", String.valueOf(((SMTPProtocolSettings) settings).isRequireAuthentication()));
        }
        return Session.getInstance(props);
    }

    private static Store connectStore(MailBoxSettings settings) throws MessagingException {
        POP3ProtocolSettings pop3 = settings.getReceiveProtocolSettings();
        Store store = createSession("pop3", pop3, settings.getTimeout()).getStore("pop3");
        store.connect(pop3.getHost(), pop3.getPort(), pop3.getUsername(), pop3.getPassword());
        return store;
    }

    /** Signs in to the POP3 server and out again. */
    public static void checkReceive(MailBoxSettings settings) throws MessagingException {
        connectStore(settings).close();
    }

    /** Signs in to the SMTP server (after POP3 if the settings say so) and out again. */
    public static void checkSend(MailBoxSettings settings) throws MessagingException {
        connectTransport(settings).close();
    }

    private static Transport connectTransport(MailBoxSettings settings) throws MessagingException {
        SMTPProtocolSettings smtp = settings.getSendProtocolSettings();
        if (smtp.isPOP3BeforeSMTP()) {
            // For POP3-before-SMTP, a full POP3 login and logout runs first, and its failure stops
            // the send before SMTP is contacted.
            checkReceive(settings);
        }
        // The credentials come from the POP3 settings when they are borrowed, but host, port and
        // encryption always come from the SMTP settings.
        ProtocolSettings account = smtp.isUsePOP3Settings() ? settings.getReceiveProtocolSettings() : smtp;
        Transport transport = createSession("smtp", smtp, settings.getTimeout()).getTransport("smtp");
        if (smtp.isRequireAuthentication()) {
            transport.connect(smtp.getHost(), smtp.getPort(), account.getUsername(), account.getPassword());
        } else {
            transport.connect(smtp.getHost(), smtp.getPort(), null, null);
        }
        return transport;
    }

    /** Fetches the new messages into the inbox (deleting them on the server if the settings say so); returns them. */
    public List<MailMessage> receive() throws MessagingException, IOException {
        // Copies each new message into the inbox and records its UID while connected. The folder
        // and store are closed in finally blocks even when a message fails.
        Mail mail = getMail();
        MailBoxSettings settings = getMailBoxSettings();
        List<MailMessage> received = new ArrayList<>();
        Store store = connectStore(settings);
        try {
            Folder folder = store.getFolder("INBOX");
            folder.open(Folder.READ_WRITE);
            try {
                for (Message message : folder.getMessages()) {
                    // The cast holds because the store came from getStore("pop3"). Unlike the
                    // message number, the UID identifies the message across sessions.
                    String uid = ((POP3Folder) folder).getUID(message);
                    // A message without a UID is always imported and never recorded, so it is
                    // fetched again on every call unless it is deleted from the server.
                    if (uid == null || !mail.getReceivedUids().contains(uid)) {
                        ByteArrayOutputStream source = new ByteArrayOutputStream();
                        // Serializing to bytes and reparsing under the mail message session gives
                        // a copy that no longer needs the server folder, which is closed below.
                        message.writeTo(source);
                        MailMessage mailMessage = new MailMessage(mail.getInboxFolder().getMessages(),
                                new MimeMessage(MailMessage.getSession(), new ByteArrayInputStream(source.toByteArray())));
                        mailMessage.set(MailMessage.PROPERTY_UID, uid);
                        mailMessage.set(MailMessage.PROPERTY_RECEIVE_DATE, new Date());
                        mailMessage.set(MailMessage.PROPERTY_SIZE, source.size());
                        mailMessage.setReadByClient(false);
                        mail.getInboxFolder().add(mailMessage);
                        if (uid != null) {
                            mail.addReceivedUid(uid);
                        }
                        received.add(mailMessage);
                    }
                    // Deletion applies to every message on the server, including ones received
                    // earlier, not only the new ones.
                    if (settings.isDeleteFromServer()) {
                        message.setFlag(Flags.Flag.DELETED, true);
                    }
                }
            } finally {
                // Closing with expunge true removes the flagged messages; without it the deleted
                // flags would be dropped.
                folder.close(true);
            }
        } finally {
            store.close();
        }
        return received;
    }

    /** Sends one message and moves it from the outbox to the sent folder. */
    public void send(MailMessage mailMessage) throws MessagingException {
        Message message = mailMessage.getMessage();
        // The sent date and saveChanges are applied before connecting, so the headers are final
        // when the message goes out.
        message.setSentDate(new Date());
        message.saveChanges();
        Transport transport = connectTransport(getMailBoxSettings());
        try {
            transport.sendMessage(message, message.getAllRecipients());
        } finally {
            transport.close();
        }
        // Reached only if sending succeeded; on an exception the message stays in the outbox. The
        // message is added to the sent folder before it is removed from the outbox, and the stored
        // sent date is the one set above.
        Mail mail = getMail();
        mailMessage.set(MailMessage.PROPERTY_SENT_DATE, message.getSentDate());
        mail.getSentFolder().add(mailMessage);
        mail.getOutboxFolder().remove(mailMessage);
    }

    /** Waits the delay between two sends that the settings give (a random time in their range). */
    public void waitBetweenSends() throws InterruptedException {
        int from = getMailBoxSettings().getSendDelayFrom();
        // The upper bound is raised to the lower one. For example, from 8 and to 3 gives a fixed
        // 8-second wait, and both 0 gives no wait.
        int to = Math.max(from, getMailBoxSettings().getSendDelayTo());
        if (to > 0) {
            // nextInt's upper bound is exclusive, hence to + 1. For example, from 5 and to 10
            // waits a whole number of seconds from 5 to 10 inclusive.
            Thread.sleep(ThreadLocalRandom.current().nextInt(from, to + 1) * 1000L);
        }
    }

    /** Deletes the messages with the given server ids from the POP3 server. */
    public void deleteFromServer(Collection<String> uids) throws MessagingException {
        // Matches messages by POP3 UID; the flagged messages are removed when the folder is closed
        // with expunge.
        Store store = connectStore(getMailBoxSettings());
        try {
            Folder folder = store.getFolder("INBOX");
            folder.open(Folder.READ_WRITE);
            for (Message message : folder.getMessages()) {
                if (uids.contains(((POP3Folder) folder).getUID(message))) {
                    message.setFlag(Flags.Flag.DELETED, true);
                }
            }
            folder.close(true);
        } finally {
            store.close();
        }
    }

    /** The mail box of a project's mail record; the messages to send are the outbox's that the filter accepts (all with none). */
    public static class MailRecordMailBox extends MailBox {
        private final Mail mail;
        private final Predicate<MailMessage> filter;

        public MailRecordMailBox(Mail mail, Predicate<MailMessage> filter) {
            this.mail = mail;
            this.filter = filter;
        }

        @Override
        public List<MailMessage> getMessages() {
            List<MailMessage> messages = mail.getOutboxFolder().getMessages().getList();
            if (filter != null) {
                // Keeps only the messages the filter accepts. With a null filter, every outbox
                // message is returned.
                messages.removeIf(filter.negate());
            }
            return messages;
        }

        @Override
        public MailBoxSettings getMailBoxSettings() {
            return mail.getMailBoxSettings();
        }

        @Override
        public Mail getMail() {
            return mail;
        }
    }
}
