/*
 * A Guava predicate that picks, from a set of operations, the one whose identifier equals the
 * operation id stored in a table row filter.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.data.operations.operation.Operation;
import com.calnobex.commons.gui.ctable.filter.FieldTableRowFilter;
import com.google.common.base.Predicate;

/** Finds the filter operation a stored workspace filter names. */
public class FilterOperationPredicate implements Predicate<Operation> {
    private final FieldTableRowFilter filter;

    public FilterOperationPredicate(LinkAssistantProject project, FieldTableRowFilter filter) {
        this.filter = filter;
    }

    @Override
    public boolean apply(Operation operation) {
        // Only the ids are compared, with equals; the project passed to the constructor plays no
        // part in the match.
        return operation.getIdentifier().equals(filter.getOperationId());
    }
}
