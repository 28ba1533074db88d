/*
 * Turns a traffic value into text first, then lets the default renderer draw that text with the
 * usual selection and focus look.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** The organic traffic of a prospect's domain: not checked yet (null), not available (-1), or the number. */
public class DomainTrafficRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Any value that is not null must be a Long, or the cast throws. Every negative number
        // shows N/A, not only -1. For example, null shows not yet checked, -5 shows N/A, and 1500
        // goes through NumberCellRenderer.formatToString.
        Object text = value == null ? LocalizedStringUtil.NOT_YET_CHECKED.getString()
                : ((Long) value) < 0 ? LocalizedStringUtil.NA_STRING.getString() : NumberCellRenderer.formatToString(value);
        return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
    }
}
