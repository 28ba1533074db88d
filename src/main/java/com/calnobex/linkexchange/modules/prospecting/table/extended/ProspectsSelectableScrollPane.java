package com.calnobex.linkexchange.modules.prospecting.table.extended;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableColumnModel;

/**
 * The scroll pane of the prospecting table: the first column (the selection check boxes) stays fixed at the left
 * in its own table, which shares the model and the selection, while the other columns scroll.
 */
public class ProspectsSelectableScrollPane extends JScrollPane {
    // flag read by TableLocalizator and ProspectingExtendedTable: null, so every column is renamed and the selection kept
    private static String marker;

    final JTable fixedTable;

    public ProspectsSelectableScrollPane(JTable table) {
        super(table);
        fixedTable = new JTable(table.getModel());
        fixedTable.setAutoCreateColumnsFromModel(false);
        fixedTable.setSelectionModel(table.getSelectionModel());
        fixedTable.setRowHeight(table.getRowHeight());
        fixedTable.setFocusable(false);
        TableColumnModel fixedColumns = fixedTable.getColumnModel();
        TableColumnModel columns = table.getColumnModel();
        while (fixedColumns.getColumnCount() > 0) {
            fixedColumns.removeColumn(fixedColumns.getColumn(0));
        }
        if (columns.getColumnCount() > 0) {
            fixedColumns.addColumn(columns.getColumn(0));
            columns.removeColumn(columns.getColumn(0));
        }
        fixedTable.setPreferredScrollableViewportSize(fixedTable.getPreferredSize());
        JViewport rowHeader = new JViewport();
        rowHeader.setView(fixedTable);
        setRowHeader(rowHeader);
        setCorner(UPPER_LEFT_CORNER, fixedTable.getTableHeader());
    }

    public JTable getFakeTable() {
        return fixedTable;
    }

    public static String getMarker() {
        return marker;
    }
}
