package com.calnobex.commons.data.table.api;

import com.calnobex.commons.data.table.model.FieldTableRowFilter;

import java.util.function.Predicate;

/** The row filter of a workspace: conditions joined by AND and OR. */
public interface ICompositeFilter {

    /** Whether a row passes, given which of the conditions it meets. */
    boolean accept(Predicate<FieldTableRowFilter> meetsCondition);
}
