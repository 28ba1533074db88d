package com.calnobex.linkexchange.data.model.prospecting.filtering;

import com.calnobex.commons.data.table.api.LogicalOperation;
import com.calnobex.linkexchange.data.prospecting.TagRow;

import java.util.List;

/** The feed's tag filter: the ticked tags and whether all or any must match. */
public class TagFeedFilter {
    private final LogicalOperation logicalOperation;
    private final List<TagRow> tagRows;

    public TagFeedFilter(LogicalOperation logicalOperation, List<TagRow> tagRows) {
        this.logicalOperation = logicalOperation;
        this.tagRows = tagRows;
    }

    public LogicalOperation getLogicalOperation() {
        return logicalOperation;
    }

    public List<TagRow> getTagRows() {
        return tagRows;
    }
}
