package com.calnobex.commons.application.modules.csv.views;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** Shows lines of text in one column; the program names the column (and its full name is the header's tip). */
public abstract class StringTable extends JTable {

    public abstract String getFullColumnName();

    public abstract String getColumnName();

    public void setLines(List<String> lines) {
        DefaultTableModel model = new DefaultTableModel(new Object[]{getColumnName()}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (String line : lines) {
            model.addRow(new Object[]{line});
        }
        setModel(model);
        getTableHeader().setToolTipText(getFullColumnName());
    }
}
