/*
 * Keeps a stored list of e-mail address strings; this class itself does nothing about duplicates
 * or letter case.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;

/** E-mail addresses never taken as a partner's contact. */
public class ExcludedEmails extends RecordList<String> {
    public ExcludedEmails(Database database, Identifier id) {
        super(database, id);
    }

    public ExcludedEmails(Record parent) {
        super(parent);
    }
}
