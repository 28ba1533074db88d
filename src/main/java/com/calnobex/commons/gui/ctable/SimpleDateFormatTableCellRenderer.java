/*
 * Table cell renderer that formats Date values with a DateFormatGetter and renders anything else
 * as empty text.
 */
package com.calnobex.commons.gui.ctable;

import com.calnobex.commons.gui.util.DateFormatGetter;

import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/** Shows a date cell in the given format; an empty cell stays empty. */
public class SimpleDateFormatTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * Shared instance. DefaultTableCellRenderer draws through itself as one component, so every
     * table using it shares that component.
     */
    public static final SimpleDateFormatTableCellRenderer DATE_FORMAT = new SimpleDateFormatTableCellRenderer(DateFormatGetter.DATE_FORMAT);

    private final DateFormatGetter format;

    private SimpleDateFormatTableCellRenderer(DateFormatGetter format) {
        this.format = format;
    }

    public static TableCellRenderer createTableCellRenderer(DateFormatGetter format) {
        return new SimpleDateFormatTableCellRenderer(format);
    }

    /**
     * Gives a separate renderer with the same format.
     */
    public TableCellRenderer createTableCellRenderer() {
        return new SimpleDateFormatTableCellRenderer(format);
    }

    @Override
    protected void setValue(Object value) {
        // Any value that is not a Date, including null, shows as empty text.
        setText(value instanceof Date ? format.format((Date) value) : "");
    }
}
