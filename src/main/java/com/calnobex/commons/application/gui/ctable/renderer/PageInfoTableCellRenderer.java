package com.calnobex.commons.application.gui.ctable.renderer;

import javax.swing.table.DefaultTableCellRenderer;

/** A page title or description cell; the whole text is the tooltip. */
public class PageInfoTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        String text = value == null ? "" : value.toString();
        setText(text);
        setToolTipText(text.isEmpty() ? null : text);
    }
}
