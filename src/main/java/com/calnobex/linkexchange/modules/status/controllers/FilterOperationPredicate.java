/*
 * A Guava Predicate that matches the operation whose identifier equals the operation id stored in
 * the filter; it can be used with Guava's collection helpers such as Iterables.find.
 */
package com.calnobex.linkexchange.modules.status.controllers;

import com.calnobex.commons.data.operations.operation.Operation;
import com.calnobex.commons.data.table.model.FieldTableRowFilter;
import com.google.common.base.Predicate;

/** Finds the filter operation a workspace filter names. */
class FilterOperationPredicate implements Predicate<Operation> {
    private final FieldTableRowFilter filter;

    FilterOperationPredicate(FieldTableRowFilter filter) {
        this.filter = filter;
    }

    @Override
    public boolean apply(Operation operation) {
        // Matching is plain equality of the two ids; an operation with any other id never matches.
        return operation.getIdentifier().equals(filter.getOperationId());
    }
}
