package com.calnobex.commons.application.gui.ctable.model;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/** Rows are records; every column the table knows is a model column, visible or not. */
public abstract class AbstractCustomizibleTableModel<T> extends AbstractTableModel {

    protected final List<CustomizableTableColumn<T, ?>> columns = new ArrayList<>();
    protected final List<T> rows = new ArrayList<>();

    public int addColumn(CustomizableTableColumn<T, ?> column) {
        columns.add(column);
        fireTableStructureChanged();
        return columns.size() - 1;
    }

    public CustomizableTableColumn<T, ?> getColumn(int columnIndex) {
        return columns.get(columnIndex);
    }

    public List<CustomizableTableColumn<?, ?>> getColumns() {
        return new ArrayList<>(columns);
    }

    public int getColumnIndex(Object identifier) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).getIdentifier().equals(identifier)) {
                return i;
            }
        }
        return -1;
    }

    public void setData(Iterable<? extends T> data) {
        rows.clear();
        if (data != null) {
            data.forEach(rows::add);
        }
        fireTableDataChanged();
    }

    public T getRow(int rowIndex) {
        return rows.get(rowIndex);
    }

    public List<T> getRows() {
        return new ArrayList<>(rows);
    }

    public int indexOf(T record) {
        return rows.indexOf(record);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int columnIndex) {
        return columns.get(columnIndex).getName();
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return columns.get(columnIndex).getColumnClass();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return columns.get(columnIndex).getValueAt(rows.get(rowIndex));
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        ((CustomizableTableColumn) columns.get(columnIndex)).setValueAt(rows.get(rowIndex), value);
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columns.get(columnIndex).isCellEditable(rows.get(rowIndex));
    }
}
