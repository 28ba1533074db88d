/*
 * A record that copies header fields and the size out of a MIME message for display, keeps the
 * MimeMessage itself in a transient field, and stores it as ISO-8859-1 source text. getValues
 * refreshes the stored source from the live message before returning the record's values, so the
 * two match whenever values are read. After loading, the message is rebuilt from that source on
 * the first getMessage call.
 */
package com.calnobex.commons.application.modules.io.email.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

/**
 * A message of the mail box: its header fields for the table, its state, and the whole MIME message,
 * which is saved as its source text.
 */
public class MailMessage extends RecordBean {
    /** Starts the subject of the messages that the link-submission forms send. */
    public static final String LINK_ASSISTANT_SUBJECT_START = "[link exchange] ";
    /**
     * isReadByClient treats any status other than STATUS_UNREAD as read, including STATUS_REPLIED.
     */
    public static final int STATUS_REPLIED = 1;
    public static final int STATUS_READ = 2;
    public static final int STATUS_UNREAD = 3;

    public static final StringValueField<MailMessage> PROPERTY_FROM = new StringValueField<>("from", MailMessage.class);
    public static final StringValueField<MailMessage> PROPERTY_TO = new StringValueField<>("to", MailMessage.class);
    public static final StringValueField<MailMessage> PROPERTY_CC = new StringValueField<>("cc", MailMessage.class);
    public static final StringValueField<MailMessage> PROPERTY_BCC = new StringValueField<>("bcc", MailMessage.class);
    public static final StringValueField<MailMessage> PROPERTY_SUBJECT = new StringValueField<>("subject", MailMessage.class);
    /**
     * Its default is STATUS_READ, so a new message counts as read until it is marked unread.
     */
    public static final ModifiableField<MailMessage, Integer> PROPERTY_MESSAGE_STATUS = new ModifiableField<>("status", MailMessage.class, Integer.class, STATUS_READ);
    public static final BooleanValueField<MailMessage> PROPERTY_IMPORTANT = new BooleanValueField<>("important", MailMessage.class);
    public static final ModifiableField<MailMessage, Date> PROPERTY_RECEIVE_DATE = new ModifiableField<>("receiveDate", MailMessage.class, Date.class);
    public static final ModifiableField<MailMessage, Date> PROPERTY_SENT_DATE = new ModifiableField<>("sentDate", MailMessage.class, Date.class);
    public static final ModifiableField<MailMessage, Integer> PROPERTY_SIZE = new ModifiableField<>("size", MailMessage.class, Integer.class);
    public static final StringValueField<MailMessage> PROPERTY_UID = new StringValueField<>("uid", MailMessage.class);
    /**
     * Private: only getValues writes it, and only getMessage and getSource read it.
     */
    private static final StringValueField<MailMessage> PROPERTY_SOURCE = new StringValueField<>("source", MailMessage.class);

    /**
     * Transient, so it is not serialized; it is null after loading until getMessage rebuilds it
     * from the source.
     */
    private transient MimeMessage message;

    public MailMessage(Record parent, MimeMessage message) throws MessagingException {
        super(parent);
        // The message is assigned before the fields are set, because getSource, used for the size,
        // must read the live message rather than the still empty source field. When getSize
        // reports -1, the size is the length of the written source; a source of 1234 characters
        // gives 1234.
        this.message = message;
        set(PROPERTY_FROM, headerText(message, "From"));
        set(PROPERTY_TO, headerText(message, "To"));
        set(PROPERTY_CC, headerText(message, "Cc"));
        set(PROPERTY_BCC, headerText(message, "Bcc"));
        set(PROPERTY_SUBJECT, message.getSubject());
        set(PROPERTY_SENT_DATE, message.getSentDate());
        set(PROPERTY_SIZE, message.getSize() < 0 ? getSource().length() : message.getSize());
    }

    protected MailMessage(Database database, Identifier id) {
        super(database, id);
    }

    private static String headerText(Message message, String name) throws MessagingException {
        // With a delimiter, getHeader joins repeated headers with a comma and a space; a missing
        // header gives null, which is stored as empty text.
        String value = ((MimeMessage) message).getHeader(name, ", ");
        return value == null ? "" : value;
    }

    public static Session getSession() {
        // Each call builds a new Session from empty properties; in this file it is used only to
        // create MimeMessage objects.
        return Session.getInstance(new Properties());
    }

    /** The MIME message, read from the saved source on first use. */
    public synchronized Message getMessage() {
        // With no saved source an empty MimeMessage is created. The bytes use ISO-8859-1, the same
        // charset getSource writes with, so each character maps back to one byte.
        if (message == null) {
            String source = get(PROPERTY_SOURCE);
            try {
                message = source == null ? new MimeMessage(getSession())
                        : new MimeMessage(getSession(), new ByteArrayInputStream(source.getBytes(StandardCharsets.ISO_8859_1)));
            } catch (MessagingException e) {
                // A source that cannot be parsed surfaces as an unchecked exception, since
                // getMessage declares no checked one.
                throw new IllegalStateException(e);
            }
        }
        return message;
    }

    /** The message's source text as it is now. */
    public synchronized String getSource() {
        // Without a live message the stored text is returned, which may be null.
        if (message == null) {
            return get(PROPERTY_SOURCE);
        }
        try {
            // saveChanges updates headers such as Message-ID and the MIME headers before the
            // message is written.
            message.saveChanges();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            message.writeTo(out);
            return out.toString(StandardCharsets.ISO_8859_1);
        } catch (IOException | MessagingException e) {
            // If writing fails, the last stored source is returned instead, which may be older
            // than the live message, or null.
            return get(PROPERTY_SOURCE);
        }
    }

    @Override
    public Map<Field<?, ?>, Object> getValues() {
        // Only a live message is written back; a loaded message that has never been opened keeps
        // its stored source as it is.
        if (message != null) {
            setValue(PROPERTY_SOURCE, getSource());
        }
        return super.getValues();
    }

    public String getFrom() {
        return get(PROPERTY_FROM);
    }

    public String getTo() {
        return get(PROPERTY_TO);
    }

    public String getCC() {
        return get(PROPERTY_CC);
    }

    public String getBCC() {
        return get(PROPERTY_BCC);
    }

    public String getSubject() {
        return get(PROPERTY_SUBJECT);
    }

    public boolean isReadByClient() {
        return get(PROPERTY_MESSAGE_STATUS) != STATUS_UNREAD;
    }

    public void setReadByClient(boolean read) {
        // The field changes only when the state differs, so marking an already read message as
        // read keeps STATUS_REPLIED instead of overwriting it with STATUS_READ.
        if (read != isReadByClient()) {
            set(PROPERTY_MESSAGE_STATUS, read ? STATUS_READ : STATUS_UNREAD);
        }
    }

    public boolean isImportant() {
        return get(PROPERTY_IMPORTANT);
    }

    public void setImportant(boolean important) {
        set(PROPERTY_IMPORTANT, important);
    }

    public String getUid() {
        return get(PROPERTY_UID);
    }
}
