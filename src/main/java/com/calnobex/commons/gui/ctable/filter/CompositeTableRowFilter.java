/*
 * Holds one root group of row filters, and each query method passes straight to that group.
 */
package com.calnobex.commons.gui.ctable.filter;

import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.LogicalOperation;
import com.calnobex.commons.data.table.model.FieldTableRowFilter;
import com.calnobex.commons.data.table.model.FilterGroupBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** A workspace filter: a root group of conditions. */
public class CompositeTableRowFilter implements ICompositeFilter, Serializable {

    private final TableRowFilters tableRowFilters;

    public CompositeTableRowFilter() {
        // The default root group combines its conditions with AND.
        this(new TableRowFilters(LogicalOperation.OPERATION_AND));
    }

    public CompositeTableRowFilter(TableRowFilters tableRowFilters) {
        this.tableRowFilters = tableRowFilters;
    }

    public TableRowFilters getTableRowFilters() {
        return tableRowFilters;
    }

    /**
     * Each call gives a new list, filled by the root group with the filters for that column.
     */
    public List<FieldTableRowFilter> getFieldTableRowFilters(String columnIdentifier) {
        List<FieldTableRowFilter> filters = new ArrayList<>();
        tableRowFilters.collect(columnIdentifier, filters);
        return filters;
    }

    public FilterGroupBean getGroupByFilter(Object filter) {
        return tableRowFilters.findGroup(filter);
    }

    /**
     * Acceptance is decided by the root group, which applies the given predicate to its field
     * filters.
     */
    public boolean accept(Predicate<FieldTableRowFilter> meetsCondition) {
        return tableRowFilters.accept(meetsCondition);
    }
}
