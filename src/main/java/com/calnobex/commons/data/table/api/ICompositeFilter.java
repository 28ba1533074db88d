package com.calnobex.commons.data.table.api;

import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;

import java.util.List;

/** The row filter of a workspace. */
public interface ICompositeFilter {

    <T> boolean accept(T record, List<? extends CustomizableTableColumn<T, ?>> columns, OperationsFactory operationsFactory);
}
