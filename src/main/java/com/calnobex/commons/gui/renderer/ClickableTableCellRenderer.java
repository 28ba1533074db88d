/*
 * Renderer that wraps another. It lets the wrapped renderer build the cell, then gives labels the
 * link colour and a hand cursor. It also carries the editor to use for the cell.
 */
package com.calnobex.commons.gui.renderer;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import com.calnobex.commons.gui.util.ColorUtil;

/** Draws a cell through another renderer as a link; a click edits the cell with the given (clickable) editor. */
public class ClickableTableCellRenderer implements IClickableTableCellRenderer {

    private final TableCellRenderer renderer;
    /**
     * Not used in drawing; it is only handed out by getEditor.
     */
    private final TableCellEditor editor;

    public ClickableTableCellRenderer(TableCellRenderer renderer, TableCellEditor editor) {
        this.renderer = renderer;
        this.editor = editor;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Selected cells keep the foreground the wrapped renderer chose, and components other than
        // labels are never recoloured.
        if (component instanceof JLabel && !isSelected) {
            component.setForeground(ColorUtil.getLinkColor());
        }
        if (component instanceof JComponent) {
            // Only Swing components get the hand cursor; any other component is returned as built.
            component.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
        return component;
    }

    public TableCellEditor getEditor() {
        return editor;
    }
}
