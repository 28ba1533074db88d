/*
 * Opens a popup menu from mouse events on a table and first moves the selection to the row under
 * the pointer when needed.
 */
package com.calnobex.commons.application.gui.ctable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

/** Shows the popup menu on a table's rows; the row under the mouse gets selected unless it already is. */
public class TablePopupMouseAdapter extends MouseAdapter {

    private final JTable table;
    private final JPopupMenu popupMenu;

    public TablePopupMouseAdapter(JTable table, JPopupMenu popupMenu) {
        this.table = table;
        this.popupMenu = popupMenu;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Both press and release are checked, because platforms differ in which of them is the
        // popup trigger.
        maybeShow(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        maybeShow(e);
    }

    private void maybeShow(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        int row = table.rowAtPoint(e.getPoint());
        // A row that is already selected keeps the whole selection, so a right click inside a
        // multi-row selection acts on all of it. A click below the last row (-1) shows the menu
        // without changing the selection.
        if (row >= 0 && !table.isRowSelected(row)) {
            table.setRowSelectionInterval(row, row);
        }
        popupMenu.show(table, e.getX(), e.getY());
    }
}
