/*
 * A stored list of tag rows, loaded by id or made new under a parent record such as the tag
 * filter.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;

public class TagRowRecordList extends RecordList<TagRowBean> {
    public TagRowRecordList(Database database, Identifier id) {
        super(database, id);
    }

    public TagRowRecordList(Record parent) {
        super(parent);
    }
}
