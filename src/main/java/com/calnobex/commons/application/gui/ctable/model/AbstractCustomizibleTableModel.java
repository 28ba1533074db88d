/*
 * A Swing table model whose rows are records and whose columns are customizable column objects
 * that give names, classes, values and editability per record. setData replaces the rows and, when
 * the data is a record list, listens to that list so creations, deletions, modifications and
 * exchanges update the rows and fire the matching table events. Each list event runs on the event
 * dispatch thread and is dropped if the model has meanwhile been bound to another list.
 */
package com.calnobex.commons.application.gui.ctable.model;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordCreatedEvent;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.RecordsExchangedEvent;
import com.calnobex.commons.data.TableModifiedListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/** Rows are records; every column the table knows is a model column, visible or not. */
public abstract class AbstractCustomizibleTableModel<T> extends AbstractTableModel {

    protected final List<CustomizableTableColumn<T, ?>> columns = new ArrayList<>();
    protected final List<T> rows = new ArrayList<>();
    /**
     * The record list whose events the model follows, or null when the rows came from some other
     * iterable.
     */
    private RecordList<?> boundList;
    /** Rows of a record list follow it: records added, removed or changed show at once (on the event thread). */
    private final TableModifiedListener listListener = new TableModifiedListener() {
        public void recordCreated(RecordCreatedEvent<?, ?> e) {
            onEdt(e.getList(), () -> {
                @SuppressWarnings("unchecked") T record = (T) e.getRecord();
                // The record is added only once, and only while the bound list still holds it,
                // since a delayed event can arrive after the record was removed again.
                if (!rows.contains(record) && boundList.contains(record)) {
                    rows.add(record);
                    // New rows always go at the end: with 5 rows the new one becomes index 5 and
                    // the event covers 5 to 5.
                    fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
                }
            });
        }

        public void recordsExchanged(RecordsExchangedEvent<?, ?> e) {
            // The current list is captured now, so if the model is rebound before the queued task
            // runs, the guard sees a different list and skips the reload.
            RecordList<?> list = boundList;
            onEdt(list, () -> setRows(list));
        }

        public void recordModified(RecordModifiedEvent<?, ?> e) {
            onEdt(boundList, () -> {
                // A change to a nested record walks up through getParent until a row record is
                // found, and only that first matching row is refreshed.
                for (Object record = e.getRecord(); record != null; record = record instanceof Record ? ((Record) record).getParent() : null) {
                    int index = rows.indexOf(record);
                    if (index >= 0) {
                        fireTableRowsUpdated(index, index);
                        return;
                    }
                }
            });
        }

        public void recordDeleted(RecordDeletedEvent<?, ?> e) {
            onEdt(e.getList(), () -> {
                int index = rows.indexOf(e.getRecord());
                if (index >= 0) {
                    rows.remove(index);
                    fireTableRowsDeleted(index, index);
                }
            });
        }
    };

    /**
     * Runs the change at once on the event thread and queues it otherwise; the list identity is
     * checked when the change runs, not when it is queued.
     */
    private void onEdt(Object list, Runnable change) {
        Runnable guarded = () -> {
            if (list == boundList) {
                change.run();
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            guarded.run();
        } else {
            SwingUtilities.invokeLater(guarded);
        }
    }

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
        if (boundList != null) {
            boundList.removeTableModifiedListener(listListener);
        }
        // Only a RecordList is followed; any other iterable is copied once, and later changes to
        // it are not seen.
        boundList = data instanceof RecordList ? (RecordList<?>) data : null;
        if (boundList != null) {
            boundList.addTableModifiedListener(listListener);
        }
        setRows(data);
    }

    @SuppressWarnings("unchecked")
    private void setRows(Iterable<?> data) {
        rows.clear();
        // Null data leaves the model empty but still fires a data change.
        if (data != null) {
            data.forEach(record -> rows.add((T) record));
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
        // The column writes the value into the record, and the update event repaints the row even
        // when no bound list reports the change.
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columns.get(columnIndex).isCellEditable(rows.get(rowIndex));
    }
}
