/*
 * Renders an integer table cell right-aligned and greys it when it holds no data. A null value
 * shows the not-yet-checked text and -1 shows the N/A text, and both come out disabled; any other
 * value is shown through the big-integer number format.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class IntegerCellRenderer extends DefaultTableCellRenderer {

    IntegerCellRenderer() {
        setHorizontalAlignment(RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if(value != null) {
            // The unboxing cast needs an Integer; any other boxed type throws ClassCastException.
            int num = (int) value;
            String formatValue = num == -1 ? LocalizedStringUtil.NA_STRING.getString() : FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(num);

            boolean enabled = num != -1;
            Component component = super.getTableCellRendererComponent(table, formatValue, isSelected, hasFocus, row, column);
            // Enabled is set on every call because one component paints every cell and would
            // otherwise keep the previous cell's state.
            component.setEnabled(enabled);

            return component;
        } else {
            Component component = super.getTableCellRendererComponent(table, LocalizedStringUtil.NOT_YET_CHECKED.getString(), isSelected, hasFocus, row, column);
            component.setEnabled(false);

            return component;
        }

    }
}
