/*
 * A record holding four fixed folders, a template list, the mail box settings and the set of
 * server ids already received. The parent constructor creates all of these fresh, while the
 * database constructor leaves them to be loaded. delete either moves a message to the trash or,
 * from the trash, removes it for good, and optionally from the server by its uid. createMessage
 * builds a MIME message from address strings and wraps it in a record whose parent is the outbox's
 * message list.
 */
package com.calnobex.commons.application.modules.io.email.data;

import com.calnobex.commons.application.modules.io.email.util.MailBox;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.io.email.util.MailUtil;

import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The project's mail box: its folders, templates and settings. */
public class Mail extends RecordBean {
    /**
     * These are the name ids given to the four folders; MailFolder.toString returns them.
     */
    public static final String INBOX = "Inbox";
    public static final String OUTBOX = "Outbox";
    public static final String SENT = "Sent";
    public static final String TRASH = "Trash";

    public static final RecordBeanField<Mail, MailFolder> PROPERTY_INBOX = new RecordBeanField<>("inbox", Mail.class, MailFolder.class);
    public static final RecordBeanField<Mail, MailFolder> PROPERTY_OUTBOX = new RecordBeanField<>("outbox", Mail.class, MailFolder.class);
    public static final RecordBeanField<Mail, MailFolder> PROPERTY_SENT = new RecordBeanField<>("sent", Mail.class, MailFolder.class);
    public static final RecordBeanField<Mail, MailFolder> PROPERTY_TRASH = new RecordBeanField<>("trash", Mail.class, MailFolder.class);
    public static final RecordBeanField<Mail, MailTemplatesList> PROPERTY_TEMPLATES = new RecordBeanField<>("templates", Mail.class, MailTemplatesList.class);
    public static final RecordBeanField<Mail, MailBoxSettings> PROPERTY_SETTINGS = new RecordBeanField<>("settings", Mail.class, MailBoxSettings.class);
    /** The server ids of the messages received so far (those left on the server are not fetched again). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final ModifiableField<Mail, Set<String>> PROPERTY_RECEIVED_UIDS = new ModifiableField("receivedUids", Mail.class, (Class) Set.class);

    /**
     * Used for a new mail box. Each child is created with this record as its parent, so every
     * folder, template and settings getter returns non-null.
     */
    public Mail(Record parent) {
        super(parent);
        set(PROPERTY_INBOX, new MailFolder(this, INBOX));
        set(PROPERTY_OUTBOX, new MailFolder(this, OUTBOX));
        set(PROPERTY_SENT, new MailFolder(this, SENT));
        set(PROPERTY_TRASH, new MailFolder(this, TRASH));
        set(PROPERTY_TEMPLATES, new MailTemplatesList(this));
        set(PROPERTY_SETTINGS, new MailBoxSettings(this));
    }

    /**
     * Loads an existing mail box; its children come from the database, not from here.
     */
    public Mail(Database database, Identifier id) {
        super(database, id);
    }

    public MailFolder getInboxFolder() {
        return get(PROPERTY_INBOX);
    }

    public MailFolder getOutboxFolder() {
        return get(PROPERTY_OUTBOX);
    }

    public MailFolder getSentFolder() {
        return get(PROPERTY_SENT);
    }

    public MailFolder getTrashFolder() {
        return get(PROPERTY_TRASH);
    }

    /**
     * The folders always come in the order inbox, outbox, sent, trash.
     */
    public MailFolder[] getFolders() {
        return new MailFolder[]{getInboxFolder(), getOutboxFolder(), getSentFolder(), getTrashFolder()};
    }

    public MailTemplatesList getMailTemplatesList() {
        return get(PROPERTY_TEMPLATES);
    }

    public MailBoxSettings getMailBoxSettings() {
        return get(PROPERTY_SETTINGS);
    }

    /**
     * Never returns null: an unset field gives the empty immutable set, so additions have to go
     * through addReceivedUid.
     */
    public Set<String> getReceivedUids() {
        Set<String> uids = get(PROPERTY_RECEIVED_UIDS);
        return uids == null ? Collections.emptySet() : uids;
    }

    public void addReceivedUid(String uid) {
        // The uids are copied into a new LinkedHashSet and set back rather than changed in place,
        // so the field gets a new value and the immutable empty default is never written to.
        // Insertion order is kept, and a repeated uid is ignored.
        Set<String> uids = new LinkedHashSet<>(getReceivedUids());
        uids.add(uid);
        set(PROPERTY_RECEIVED_UIDS, uids);
    }

    /** Moves the message to the trash; from the trash it is removed, and from the server too if the settings say so. */
    public void delete(MailFolder folder, MailMessage message) throws MessagingException {
        // Compares by identity with the trash folder object.
        if (folder != getTrashFolder()) {
            // The message is marked read so that it does not add to the trash's unread count. It
            // is added to the trash before it is removed from its folder.
            message.setReadByClient(true);
            getTrashFolder().add(message);
            folder.remove(message);
            return;
        }
        // The server copy is deleted only when the setting is on and the message has a uid. If
        // deleteFromServer throws, the message stays in the trash because remove is not reached.
        if (getMailBoxSettings().isDeleteRemovedFromTrash() && message.getUid() != null) {
            new MailBox.MailRecordMailBox(this, null).deleteFromServer(Collections.singleton(message.getUid()));
        }
        folder.remove(message);
    }

    /** A new plain-text message (not yet in a folder). */
    public MailMessage createMessage(String from, String to, String cc, String bcc, String subject, String text) throws MessagingException {
        // A null or empty from gives no From address; the to, cc and bcc strings go through
        // parseInternetAddress.
        MimeMessage message = new MimeMessage(MailMessage.getSession());
        MailUtil.setMessageContent(message, from == null || from.isEmpty() ? null : new InternetAddress(from),
                MailUtil.parseInternetAddress(to), MailUtil.parseInternetAddress(cc), MailUtil.parseInternetAddress(bcc), text, null, subject, null);
        // The MailMessage constructor reads the headers and size from the MIME message at once, so
        // the content has to be set before this line.
        return new MailMessage(getOutboxFolder().getMessages(), message);
    }
}
