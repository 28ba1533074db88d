package com.calnobex.commons.application.modules.csv.controllers;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;

import java.util.ArrayList;
import java.util.List;

/** The CSV rows to import and, for each CSV column, the table column it fills (null: not imported). */
public class SelectedImportedColumnData {
    private final List<String[]> rows;
    private final FieldTableColumn<?, ?>[] columns;

    public SelectedImportedColumnData(List<String[]> rows, FieldTableColumn<?, ?>[] columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public List<String[]> getRows() {
        return rows;
    }

    public FieldTableColumn<?, ?>[] getColumns() {
        return columns;
    }

    /** The identifiers of the table columns that a CSV column fills. */
    public List<String> getSelectedColumnsId() {
        List<String> ids = new ArrayList<>();
        for (FieldTableColumn<?, ?> column : columns) {
            if (column != null && !ids.contains(column.getIdentifier())) {
                ids.add(column.getIdentifier());
            }
        }
        return ids;
    }
}
