/*
 * Draws a scan date as a day in the shared date format; any value that is not a Date, null
 * included, leaves the cell empty.
 */
package com.calnobex.linkexchange.modules.partners.views.table.renderer;

import com.calnobex.commons.gui.util.DateFormatGetter;

import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/** The day of a prospect's last verification. */
public class ScanResultTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Date ? DateFormatGetter.DATE_FORMAT.format((Date) value) : "");
    }
}
