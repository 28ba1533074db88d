/*
 * Stores a list of keyword strings as a record list, adding only the two constructors that attach
 * it to a database or to a parent record.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;

/** The keywords of a topic competitors search. */
public class KeywordList extends RecordList<String> {
    public KeywordList(Database database, Identifier id) {
        super(database, id);
    }

    public KeywordList(Record parent) {
        super(parent);
    }
}
