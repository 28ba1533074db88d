/*
 * Creates each column once and keeps it by id, so columns can be hidden and shown again.
 * createTableColumn adds the column to the model, giving its model index, and remembers it.
 * applyColumns then rebuilds the shown columns from the properties.
 */
package com.calnobex.commons.application.gui.table;

import com.calnobex.commons.application.gui.table.api.FlashColumnProperties;
import com.calnobex.commons.application.gui.table.api.FlashColumnProperty;
import com.calnobex.commons.application.gui.table.api.FlashTableColumnModel;
import com.calnobex.commons.application.gui.table.api.FlashTableModel;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A table of rows known by their keys, whose columns are made once and shown as the column properties say.
 */
public class FlashTableImpl<T, K> extends JTable {
    /**
     * Keyed by column id; a second column with the same id replaces the first here, though both
     * stay in the model.
     */
    private final Map<String, TableColumn> createdColumns = new LinkedHashMap<>();

    public FlashTableImpl(FlashTableModel<T, K> model, FlashTableColumnModel columnModel, boolean sortable) {
        super(model, columnModel);
        // Stops JTable from rebuilding columns from the model on a structure change, which would
        // lose the ids, headers, editors and renderers set here.
        setAutoCreateColumnsFromModel(false);
        // With true, JTable makes a row sorter for the model, so view row indices can differ from
        // model indices.
        setAutoCreateRowSorter(sortable);
    }

    @Override
    @SuppressWarnings("unchecked")
    public FlashTableModel<T, K> getModel() {
        return (FlashTableModel<T, K>) super.getModel();
    }

    public FlashTableModel<T, K> getTableModel() {
        return getModel();
    }

    @Override
    public FlashTableColumnModel getColumnModel() {
        return (FlashTableColumnModel) super.getColumnModel();
    }

    @SuppressWarnings("unchecked")
    protected TableColumn createTableColumn(FlashColumn<T> column) {
        // The model must be a FlashTableModelImpl; its addColumn gives the model index this column
        // reads.
        TableColumn tableColumn = new TableColumn(((FlashTableModelImpl<T, K>) getModel()).addColumn(column));
        tableColumn.setIdentifier(column.getId());
        // The header text is read once, when the column is made.
        tableColumn.setHeaderValue(column.getName().getString());
        createdColumns.put(column.getId(), tableColumn);
        return tableColumn;
    }

    protected TableColumn createTableColumn(FlashColumn<T> column, TableCellEditor editor, TableCellRenderer renderer) {
        TableColumn tableColumn = createTableColumn(column);
        tableColumn.setCellEditor(editor);
        tableColumn.setCellRenderer(renderer);
        return tableColumn;
    }

    /** Shows the columns the properties name, in their order. */
    public void applyColumns(FlashColumnProperties<? extends FlashColumnProperty> properties) {
        FlashTableColumnModel columns = getColumnModel();
        // Removes from the front until none are left, so every shown column is dropped before the
        // new order is added.
        while (columns.getColumnCount() > 0) {
            columns.removeColumn(columns.getColumn(0));
        }
        for (FlashColumnProperty property : properties.getProperties()) {
            TableColumn column = createdColumns.get(property.getColumnId());
            // Ids that were never created are skipped.
            if (column != null) {
                columns.addColumn(column);
            }
        }
    }

    /** A cell is edited only in a column with its own editor: the model has no place to set a value. */
    @Override
    public boolean isCellEditable(int row, int column) {
        // Column is a view index, read from the column model; the model itself reports every cell
        // editable, so the editor check is what limits editing.
        return getColumnModel().getColumn(column).getCellEditor() != null && super.isCellEditable(row, column);
    }

    public void scrollRectToRow(int row) {
        if (row >= 0) {
            scrollRectToVisible(getCellRect(row, 0, true));
        }
    }
}
