/*
 * Renders any Number right-aligned through a shared long-number format. formatToString picks the
 * text and the render method adds the enabled state from the same tests. The values -1 and -3 show
 * the N/A text and null shows the not-yet-checked text; all three come out disabled.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.jetbrains.annotations.Nullable;

class NumberCellRenderer extends DefaultTableCellRenderer {
    private static final DecimalFormat numberFormat = FormatUtil.NUMBER_LONG_FORMAT;

    NumberCellRenderer() {
        setHorizontalAlignment(RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if(value != null) {
            Number num = (Number) value;
            String str = formatToString(num);
            super.getTableCellRendererComponent(table, str, isSelected, hasFocus, row, column);
            // The test uses intValue, so any number that truncates to -1 or -3, such as -1.0 or
            // -3.7, counts as one of these values and disables the cell.
            setEnabled(num.intValue() != -1 && num.intValue() != -3);
        } else {
            String str = formatToString(null);
            super.getTableCellRendererComponent(table, str, isSelected, hasFocus, row, column);
            setEnabled(false);
        }
        return this;
    }

    /**
     * Static, so callers can get the same text the cell shows without a renderer instance; a
     * non-Number value throws ClassCastException.
     */
    public static String formatToString(@Nullable Object value) {
        if(value != null) {
            Number num = (Number) value;

            if(num.intValue() != -1 && num.intValue() != -3) {
                return numberFormat.format(num);
            } else {
                return LocalizedStringUtil.NA_STRING.getString();
            }
        } else {
            return LocalizedStringUtil.NOT_YET_CHECKED.getString();
        }
    }
}
