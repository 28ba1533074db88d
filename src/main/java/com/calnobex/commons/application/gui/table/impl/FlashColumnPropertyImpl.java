/*
 * Holds the id of one shown column, as read by FlashTableImpl.applyColumns.
 */
package com.calnobex.commons.application.gui.table.impl;

import com.calnobex.commons.application.gui.table.api.FlashColumnProperty;

import java.io.Serializable;

public class FlashColumnPropertyImpl implements FlashColumnProperty, Serializable {

    private final String columnId;

    public FlashColumnPropertyImpl(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnId() {
        return columnId;
    }
}
