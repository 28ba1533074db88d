package com.calnobex.commons.data.table.model;

import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.data.table.api.LogicalOperation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A group of conditions (and nested groups) joined by AND or OR. */
public class FilterGroupBean implements Serializable {

    private LogicalOperation operation;
    private final List<Object> list = new ArrayList<>();

    public FilterGroupBean(LogicalOperation operation) {
        this.operation = operation;
    }

    public LogicalOperation getOperation() {
        return operation;
    }

    public void setOperation(LogicalOperation operation) {
        this.operation = operation;
    }

    public List<Object> getList() {
        return list;
    }

    public <T> boolean accept(T record, List<? extends CustomizableTableColumn<T, ?>> columns, OperationsFactory operationsFactory) {
        for (Object item : list) {
            boolean ok;
            if (item instanceof FilterGroupBean) {
                ok = ((FilterGroupBean) item).accept(record, columns, operationsFactory);
            } else {
                FieldTableRowFilter filter = (FieldTableRowFilter) item;
                CustomizableTableColumn<T, ?> column = null;
                for (CustomizableTableColumn<T, ?> c : columns) {
                    if (c.getIdentifier().equals(filter.getColumnIdentifier())) {
                        column = c;
                    }
                }
                ok = filter.accept(record, column, operationsFactory);
            }
            if (operation == LogicalOperation.OR && ok) {
                return true;
            }
            if (operation != LogicalOperation.OR && !ok) {
                return false;
            }
        }
        return operation != LogicalOperation.OR || list.isEmpty();
    }

    public void collect(String columnIdentifier, List<FieldTableRowFilter> out) {
        for (Object item : list) {
            if (item instanceof FilterGroupBean) {
                ((FilterGroupBean) item).collect(columnIdentifier, out);
            } else if (columnIdentifier.equals(((FieldTableRowFilter) item).getColumnIdentifier())) {
                out.add((FieldTableRowFilter) item);
            }
        }
    }

    public FilterGroupBean findGroup(Object filter) {
        for (Object item : list) {
            if (item == filter) {
                return this;
            }
            if (item instanceof FilterGroupBean) {
                FilterGroupBean group = ((FilterGroupBean) item).findGroup(filter);
                if (group != null) {
                    return group;
                }
            }
        }
        return null;
    }
}
