package com.calnobex.commons.application.gui.ctable.filter;

/** A filter a controller puts on the rows of its table, beside the workspace filter. */
public interface TableRowFilter<T> {

    boolean accept(T record);
}
