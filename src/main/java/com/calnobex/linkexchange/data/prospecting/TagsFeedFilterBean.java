/*
 * Stores the prospecting feed's tag filter as a record. It holds a list of tag rows and the
 * logical operation used to combine them.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.table.api.LogicalOperation;

/** The feed's tag filter: one row per tag, ticked or not. */
public class TagsFeedFilterBean extends RecordBean {
    private static final ModifiableField<TagsFeedFilterBean, TagRowRecordList> TAG_ROWS = new ModifiableField<>("tagRows", TagsFeedFilterBean.class, TagRowRecordList.class);
    /**
     * With no stored value, the operation reads as OR.
     */
    private static final ModifiableField<TagsFeedFilterBean, LogicalOperation> LOGICAL_OPERATION = new ModifiableField<>("logicalOperation", TagsFeedFilterBean.class, LogicalOperation.class, LogicalOperation.OPERATION_OR);

    public TagsFeedFilterBean(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * A new filter gets an empty row list of its own; loading by id reads the stored list instead.
     */
    public TagsFeedFilterBean(Record parent) {
        super(parent);
        set(TAG_ROWS, new TagRowRecordList(this));
    }

    public TagRowRecordList getTagRows() {
        return get(TAG_ROWS);
    }

    public LogicalOperation getLogicalOperation() {
        return get(LOGICAL_OPERATION);
    }

    public void setLogicalOperation(LogicalOperation operation) {
        set(LOGICAL_OPERATION, operation);
    }
}
