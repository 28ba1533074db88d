/*
 * Renderer that shows a value's text both in the cell and as its tool tip, and nothing for null.
 */
package com.calnobex.commons.gui.renderer;

import javax.swing.table.DefaultTableCellRenderer;

/** Shows an address as its text. */
public class URLTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        setText(value == null ? "" : value.toString());
        setToolTipText(value == null ? null : value.toString());
    }
}
