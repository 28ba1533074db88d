/*
 * A record list of messages whose only addition is counting the unread ones.
 */
package com.calnobex.commons.application.modules.io.email.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;

/** The messages of a folder. */
public class MailList extends RecordList<MailMessage> {
    public MailList(Record parent) {
        super(parent);
    }

    protected MailList(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * Counts the messages whose status is STATUS_UNREAD; an empty list gives 0.
     */
    public int getUnreadMessageCount() {
        return (int) stream().filter(m -> !m.isReadByClient()).count();
    }
}
