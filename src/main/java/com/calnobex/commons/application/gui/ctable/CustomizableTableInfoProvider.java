package com.calnobex.commons.application.gui.ctable;

/** A controller that shows a customizable table (quick search and workspaces find the table through it). */
public interface CustomizableTableInfoProvider<T> {

    CustomizableTable<T> getCustomizableTable();
}
