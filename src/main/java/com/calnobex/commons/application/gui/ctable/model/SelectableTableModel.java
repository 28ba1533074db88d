/*
 * A table model that keeps a set of checked records beside its rows and shows that set as an
 * always editable Boolean column with an empty name. The constructor adds this column before any
 * other, so it is model column 0. Checks are held in a hash set by record equality, so they
 * survive a reload of the rows and can include records that are not shown.
 */
package com.calnobex.commons.application.gui.ctable.model;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Rows with a check box each, in a first column with the empty identifier. */
public class SelectableTableModel<T> extends CustomizibleTableModel<T> {

    public interface IsSelectedRecord<T> {
        boolean isSelected(T record);
    }

    private final Set<T> selected = new HashSet<>();

    public SelectableTableModel() {
        addColumn(new CustomizableTableColumn<T, Boolean>("", null) {
            @Override
            public Boolean getValueAt(T record) {
                return selected.contains(record);
            }

            @Override
            public void setValueAt(T record, Boolean value) {
                // Null or false unchecks the record.
                setSelected(record, Boolean.TRUE.equals(value));
            }

            @Override
            public boolean isCellEditable(T record) {
                return true;
            }

            @Override
            public Class<?> getColumnClass() {
                return Boolean.class;
            }

            @Override
            public String getName() {
                return "";
            }
        });
    }

    public void setData(IsSelectedRecord<T> isSelected, Iterable<? extends T> data) {
        // The checks are rebuilt from the predicate before the rows change, so the data change
        // event already draws the new checks.
        selected.clear();
        for (T record : data) {
            if (isSelected.isSelected(record)) {
                selected.add(record);
            }
        }
        setData(data);
    }

    public void setSelected(T record, boolean isSelected) {
        if (isSelected) {
            selected.add(record);
        } else {
            selected.remove(record);
        }
        // Only a record found in the rows repaints its row; checking an absent record just changes
        // the set.
        int row = indexOf(record);
        if (row >= 0) {
            fireTableRowsUpdated(row, row);
        }
    }

    public boolean isSelected(T record) {
        return selected.contains(record);
    }

    public List<T> getSelectedRecords() {
        List<T> result = new ArrayList<>();
        // Results follow row order, not set order.
        for (T record : rows) {
            if (selected.contains(record)) {
                result.add(record);
            }
        }
        return result;
    }

    public List<T> getNotSelectedRecords() {
        List<T> result = new ArrayList<>(rows);
        // removeAll drops every occurrence of a checked record.
        result.removeAll(selected);
        return result;
    }

    public CustomizibleListModel<T> getListModel() {
        return new CustomizibleListModel<>(rows);
    }
}
