package com.calnobex.commons.application.modules.csv.views;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.data.field.TypifiedField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** The records an import made, each with a check box; it shows the key column and the columns the import filled. */
public class CreatedImportTable<T> extends CustomizableTable<T> {
    private final TypifiedField<T, ?> keyField;

    public CreatedImportTable(TypifiedField<T, ?> keyField) {
        super(new SelectableTableModel<T>());
        this.keyField = keyField;
    }

    @Override
    public SelectableTableModel<T> getCustomizibleTableModel() {
        return (SelectableTableModel<T>) model;
    }

    /** Shows the check box column, the key column and the columns of the identifiers, in that order. */
    public void initColumns(Collection<String> columnIds) {
        TableColumnModel columnModel = getColumnModel();
        while (columnModel.getColumnCount() > 0) {
            columnModel.removeColumn(columnModel.getColumn(0));
        }
        List<String> ids = new ArrayList<>(Arrays.asList("", keyField.getKey()));
        for (String id : columnIds) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        for (String id : ids) {
            TableColumn column = getTableColumn(id);
            if (column != null) {
                columnModel.addColumn(column);
            }
        }
    }
}
