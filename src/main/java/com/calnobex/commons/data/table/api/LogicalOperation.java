package com.calnobex.commons.data.table.api;

/** How the conditions of a filter group combine. */
public enum LogicalOperation {
    OPERATION_AND, OPERATION_OR
}
