/*
 * A tree of conditions: each group holds FieldTableRowFilter leaves and nested groups, combined by
 * AND or OR. accept walks the tree depth-first, stopping early, and asks the caller whether each
 * leaf condition holds. collect and findGroup walk the same tree to find the leaves for a column
 * or the group holding an item.
 */
package com.calnobex.commons.data.table.model;

import com.calnobex.commons.data.table.api.LogicalOperation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** A group of conditions (and nested groups) joined by AND or OR. */
public class FilterGroupBean implements Serializable {

    private LogicalOperation operation;
    /**
     * Items must be FieldTableRowFilter or FilterGroupBean; any other object fails with
     * ClassCastException when the tree is walked.
     */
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

    /**
     * Items are checked in order, and later items are skipped once the answer is known. For
     * example, OR over [false, true, x] returns true without testing x.
     */
    public boolean accept(Predicate<FieldTableRowFilter> meetsCondition) {
        for (Object item : list) {
            boolean ok = item instanceof FilterGroupBean
                    ? ((FilterGroupBean) item).accept(meetsCondition)
                    : meetsCondition.test((FieldTableRowFilter) item);
            if (operation == LogicalOperation.OPERATION_OR && ok) {
                return true;
            }
            if (operation != LogicalOperation.OPERATION_OR && !ok) {
                return false;
            }
        }
        // Here no item decided the result early: AND returns true; OR returns false unless the
        // group is empty. An empty group therefore passes under either operation.
        return operation != LogicalOperation.OPERATION_OR || list.isEmpty();
    }

    /**
     * Appends, depth-first in list order, each leaf whose column id equals the argument; out is
     * not cleared first, and a null argument throws NullPointerException.
     */
    public void collect(String columnIdentifier, List<FieldTableRowFilter> out) {
        for (Object item : list) {
            if (item instanceof FilterGroupBean) {
                ((FilterGroupBean) item).collect(columnIdentifier, out);
            } else if (columnIdentifier.equals(((FieldTableRowFilter) item).getColumnIdentifier())) {
                out.add((FieldTableRowFilter) item);
            }
        }
    }

    /**
     * Matches by identity and returns the innermost group whose list holds the item, or null; the
     * receiver itself is returned only when the item sits in its own list.
     */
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
