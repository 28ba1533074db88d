package com.calnobex.commons.application.controllers.quicksearch;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;

import java.util.List;

/** The columns a quick search looks in. */
public interface FilterColumnsProvider {

    List<CustomizableTableColumn<?, ?>> getColumnList();
}
