/*
 * A clickable cell editor that, on a click, stores the row and column on the popup menu as client
 * properties and then shows the menu just below that cell, so menu actions can read which cell was
 * clicked.
 */
package com.calnobex.commons.application.gui.ctable.editor;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

/** A link cell whose click opens a popup menu under the cell; the menu knows the clicked row and column. */
public class ClickablePopupTableCellEditor extends ClickableTableCellEditor {

    public static final String CLICKED_ROW = "ClickablePopupTableCellEditor.clickedRow";
    public static final String CLICKED_COLUMN = "ClickablePopupTableCellEditor.clickedColumn";

    private final JPopupMenu popupMenu;

    public ClickablePopupTableCellEditor(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    @Override
    public void actionPerformed(JTable table, ActionEvent e, int row, int column) {
        popupMenu.putClientProperty(CLICKED_ROW, row);
        popupMenu.putClientProperty(CLICKED_COLUMN, column);
        // The rectangle includes intercell spacing; showing at y plus height puts the menu's top
        // edge at the cell's lower edge.
        Rectangle cell = table.getCellRect(row, column, true);
        popupMenu.show(table, cell.x, cell.y + cell.height);
    }
}
