package com.calnobex.commons.gui.event;

import javax.swing.JTable;

/** Told when a clickable table cell is clicked. */
public interface CellClickListener {

    void cellClicked(CellClickEvent event);

    /** The table, row and column (view indexes) of a click. */
    class CellClickEvent {

        private final JTable table;
        private final int row;
        private final int column;

        public CellClickEvent(JTable table, int row, int column) {
            this.table = table;
            this.row = row;
            this.column = column;
        }

        public JTable getTable() {
            return table;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }
}
