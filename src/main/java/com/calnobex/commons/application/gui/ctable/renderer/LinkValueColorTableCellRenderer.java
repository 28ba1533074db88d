/*
 * A number renderer that colours the text of unselected cells by the rank thresholds, so 25 shows
 * red, 45 orange and 75 green; 29.9 is cut to 29 and shows red.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

import java.awt.Component;

import javax.swing.JTable;

/** The link value cell (0-100), coloured like a rank. */
public class LinkValueColorTableCellRenderer extends ValueTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Selected cells keep the selection colours; non-numbers and negative values get the
        // table's normal foreground, which clears a colour left over from a previous cell.
        if (!isSelected) {
            c.setForeground(value instanceof Number && ((Number) value).doubleValue() >= 0
                    ? BlexPageRankTableCellRenderer.getColorByValue(((Number) value).intValue()) : table.getForeground());
        }
        return c;
    }
}
