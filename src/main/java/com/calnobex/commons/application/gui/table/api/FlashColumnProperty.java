package com.calnobex.commons.application.gui.table.api;

/** A shown column of a flash table, by its id. */
public interface FlashColumnProperty {

    String getColumnId();
}
