/*
 * A record holding a name id and a message list. add and remove change the list and then fire a
 * record-modified event for the messages field, with null as the old value and the list as the new
 * one. Listeners learn of changes to the contents even though the list object stays the same.
 */
package com.calnobex.commons.application.modules.io.email.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.data.field.StringValueField;

/** A folder of the mail box (inbox, outbox, sent, trash). */
public class MailFolder extends RecordBean {
    public static final StringValueField<MailFolder> PROPERTY_NAME_ID = new StringValueField<>("nameID", MailFolder.class);
    public static final RecordBeanField<MailFolder, MailList> PROPERTY_MESSAGES = new RecordBeanField<>("messages", MailFolder.class, MailList.class);

    public MailFolder(Record parent, String nameID) {
        super(parent);
        set(PROPERTY_NAME_ID, nameID);
        set(PROPERTY_MESSAGES, new MailList(this));
    }

    protected MailFolder(Database database, Identifier id) {
        super(database, id);
    }

    public String getNameID() {
        return get(PROPERTY_NAME_ID);
    }

    public MailList getMessages() {
        return get(PROPERTY_MESSAGES);
    }

    public void add(MailMessage message) {
        // The parent is set before the message is added, so a message moved from another folder is
        // re-parented to this folder's list.
        message.setParent(getMessages());
        getMessages().add(message);
        messagesChanged();
    }

    public void remove(MailMessage message) {
        getMessages().remove(message);
        messagesChanged();
    }

    /** A message put in or taken out is a change of the folder (and so of the mail box) for its listeners. */
    private void messagesChanged() {
        fireRecordModified(new RecordModifiedEvent<>(this, PROPERTY_MESSAGES, null, getMessages()));
    }

    /**
     * Returns the name id, for example Inbox for the folder made with Mail.INBOX.
     */
    @Override
    public String toString() {
        return getNameID();
    }
}
