/*
 * Holds the rows in a list, and each column added to the model reads its cell value from a row.
 * Columns are only appended, so a column's index never changes.
 */
package com.calnobex.commons.application.gui.table;

import com.calnobex.commons.application.gui.table.api.FlashTableModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import javax.swing.table.AbstractTableModel;

/** The rows of a flash table and the columns that read them; a row is known by the key the function gives. */
public class FlashTableModelImpl<T, K> extends AbstractTableModel implements FlashTableModel<T, K> {
    private final Function<T, K> key;
    private final List<FlashColumn<T>> columns = new ArrayList<>();
    private List<T> rows = new ArrayList<>();

    public FlashTableModelImpl(Function<T, K> key) {
        this.key = key;
    }

    /** Adds a column and gives its model index. */
    public int addColumn(FlashColumn<T> column) {
        columns.add(column);
        // Columns are only appended, so the first column gets 0, the second 1, and so on.
        return columns.size() - 1;
    }

    public void setRows(List<T> rows) {
        // Copies the list, so later changes to the caller's list do not reach the table.
        this.rows = new ArrayList<>(rows);
        fireTableDataChanged();
    }

    @Override
    public T getRow(int index) {
        return rows.get(index);
    }

    @Override
    public List<T> getRows() {
        // Returns the model's own list, not a copy.
        return rows;
    }

    @Override
    public int getRowIndex(K rowKey) {
        // Linear scan that returns the first row whose key equals rowKey, with null keys compared
        // by Objects.equals, or -1 if none matches.
        for (int i = 0; i < rows.size(); i++) {
            if (Objects.equals(key.apply(rows.get(i)), rowKey)) {
                return i;
            }
        }
        return -1;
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
    public String getColumnName(int column) {
        return columns.get(column).getName().getString();
    }

    @Override
    public Object getValueAt(int row, int column) {
        return columns.get(column).getValue(rows.get(row));
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell is editable here; FlashTableImpl narrows this to columns that have an editor.
        return true;
    }
}
