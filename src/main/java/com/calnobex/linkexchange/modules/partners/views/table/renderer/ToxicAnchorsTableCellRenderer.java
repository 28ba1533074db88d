package com.calnobex.linkexchange.modules.partners.views.table.renderer;

import java.util.Collection;

import javax.swing.table.DefaultTableCellRenderer;

/** Block-listed topics (toxic anchors) of a prospect, in one line; the whole list is the tooltip. */
public class ToxicAnchorsTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        String text = value instanceof Collection ? String.join(", ", ((Collection<?>) value).stream().map(String::valueOf).toArray(String[]::new)) : "";
        setText(text);
        setToolTipText(text.isEmpty() ? null : text);
    }
}
