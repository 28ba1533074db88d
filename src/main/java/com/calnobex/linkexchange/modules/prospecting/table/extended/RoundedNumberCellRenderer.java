/*
 * Shows a double cell as its nearest whole number, right-aligned. A null value shows the
 * not-yet-checked text and disables the cell.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.jetbrains.annotations.Nullable;

class RoundedNumberCellRenderer extends DefaultTableCellRenderer {

    RoundedNumberCellRenderer() {
        setHorizontalAlignment(RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        final Component component = super.getTableCellRendererComponent(table, formatToString(value), isSelected, hasFocus, row, column);
        component.setEnabled(value != null);
        return component;
    }

    public static String formatToString(@Nullable Object value) {
        return value == null ? LocalizedStringUtil.NOT_YET_CHECKED.getString() :
                String.valueOf(Math.round((double) value));
    }
}
