package com.calnobex.linkexchange.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;

/** Anchor texts of a prospect's backlinks that mark it as toxic. */
public class ToxicAnchors extends RecordList<String> {
    public ToxicAnchors(Database database, Identifier id) {
        super(database, id);
    }

    public ToxicAnchors(Record parent) {
        super(parent);
    }
}
