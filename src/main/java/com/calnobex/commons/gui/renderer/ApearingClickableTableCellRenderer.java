/*
 * Table cell renderer that picks one of two delegates for each cell. The clickable one draws
 * selected cells, or every cell when so built, and the plain one draws the rest.
 */
package com.calnobex.commons.gui.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Shows a cell as a link on the selected rows (or always), and plainly elsewhere. */
public class ApearingClickableTableCellRenderer implements IClickableTableCellRenderer {

    private final TableCellRenderer clickableRenderer;
    private final TableCellRenderer plainRenderer;
    /**
     * When true, the selection is ignored and the clickable renderer draws every cell.
     */
    private final boolean alwaysClickable;

    public ApearingClickableTableCellRenderer(TableCellRenderer clickableRenderer, TableCellRenderer plainRenderer) {
        // By default the link shows only on selected cells.
        this(clickableRenderer, plainRenderer, false);
    }

    public ApearingClickableTableCellRenderer(TableCellRenderer clickableRenderer, TableCellRenderer plainRenderer, boolean alwaysClickable) {
        this.clickableRenderer = clickableRenderer;
        this.plainRenderer = plainRenderer;
        this.alwaysClickable = alwaysClickable;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // For example, with alwaysClickable false, an unselected cell goes to plainRenderer and a
        // selected one to clickableRenderer. All arguments pass through unchanged.
        TableCellRenderer renderer = isSelected || alwaysClickable ? clickableRenderer : plainRenderer;
        return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
