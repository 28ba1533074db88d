package com.calnobex.commons.data.table.api;

/** How the conditions of a filter group combine. */
public enum LogicalOperation {
    OPERATION_AND, OPERATION_OR;

    // short names the framework's filter classes use for the same two constants
    public static final LogicalOperation AND = OPERATION_AND;
    public static final LogicalOperation OR = OPERATION_OR;
}
