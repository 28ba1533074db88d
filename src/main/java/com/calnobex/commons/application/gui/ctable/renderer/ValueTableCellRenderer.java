package com.calnobex.commons.application.gui.ctable.renderer;

import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** A number cell, right-aligned and grouped; a missing value (null or negative) stays empty. */
class ValueTableCellRenderer extends DefaultTableCellRenderer {

    ValueTableCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            setText(d < 0 ? "" : NumberFormat.getInstance().format(value));
        } else {
            setText(value == null ? "" : value.toString());
        }
    }
}
