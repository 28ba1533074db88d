/*
 * A column's layout entry, the column identifier and a width that are both fixed at construction.
 * It is serializable so it can be stored.
 */
package com.calnobex.commons.application.data.ctable;

import com.calnobex.commons.data.table.api.IColumnsProperty;

import java.io.Serializable;

public class ColumnsPropertyImpl implements IColumnsProperty, Serializable {

    private final Object columnIdentifier;
    private final int width;

    /**
     * A width of 0 is used when none is given.
     */
    public ColumnsPropertyImpl(Object columnIdentifier) {
        this(columnIdentifier, 0);
    }

    public ColumnsPropertyImpl(Object columnIdentifier, int width) {
        this.columnIdentifier = columnIdentifier;
        this.width = width;
    }

    public Object getColumnIdentifier() {
        return columnIdentifier;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Always mutable here; ImmutableColumnsProperty overrides this to return true.
     */
    public boolean isImmutable() {
        return false;
    }
}
