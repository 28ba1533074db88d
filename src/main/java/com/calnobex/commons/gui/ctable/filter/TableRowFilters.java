/*
 * A group of row filters joined by one logical operation, with membership checks and removal done
 * directly on the group's list.
 */
package com.calnobex.commons.gui.ctable.filter;

import com.calnobex.commons.data.table.api.LogicalOperation;
import com.calnobex.commons.data.table.model.FilterGroupBean;

public class TableRowFilters extends FilterGroupBean {

    public TableRowFilters(LogicalOperation operation) {
        super(operation);
    }

    public boolean contains(Object filter) {
        return getList().contains(filter);
    }

    public boolean remove(Object filter) {
        return getList().remove(filter);
    }
}
