/*
 * Table cell renderer that shows a cell value as a label whose text and icon subclasses supply.
 */
package com.calnobex.linkexchange.modules.prospecting;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** A table cell of one value of T shown as a text with an icon. */
public abstract class AbstractWithIconTableCellRenderer<T> extends DefaultTableCellRenderer {

    protected abstract String getText(Object value);

    protected abstract Icon getIcon2(Object value);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass call sets the selection colours, the focus border and a toString text,
        // and the text and icon are then replaced. Both are set on every call because
        // DefaultTableCellRenderer returns the same label for each cell: a null cell clears the
        // previous icon, and getText and getIcon2 never see null.
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        label.setText(value == null ? "" : getText(value));
        label.setIcon(value == null ? null : getIcon2(value));
        return label;
    }
}
