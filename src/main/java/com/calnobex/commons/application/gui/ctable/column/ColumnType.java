package com.calnobex.commons.application.gui.ctable.column;

/** How a column's values are shown and sorted. */
public enum ColumnType {
    STRING, NUMBER, DATE
}
