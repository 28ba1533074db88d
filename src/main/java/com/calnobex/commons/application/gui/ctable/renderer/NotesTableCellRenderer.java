package com.calnobex.commons.application.gui.ctable.renderer;

import javax.swing.table.DefaultTableCellRenderer;

/** Shows the first line of a note, the whole note as the tooltip. */
public class NotesTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        String text = value == null ? "" : value.toString();
        int end = text.indexOf('\n');
        setText(end < 0 ? text : text.substring(0, end));
        setToolTipText(text.isEmpty() ? null : text);
    }
}
