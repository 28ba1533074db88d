package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;

/** The tags a prospecting search method gives to the prospects it finds. */
public class TagList extends RecordList<String> {
    public TagList(Database database, Identifier id) {
        super(database, id);
    }

    public TagList(Record parent) {
        super(parent);
    }
}
