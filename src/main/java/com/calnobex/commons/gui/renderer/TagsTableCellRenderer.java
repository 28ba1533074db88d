/*
 * Renderer that joins a collection's elements into one comma-separated text and shows that text as
 * the tool tip too.
 */
package com.calnobex.commons.gui.renderer;

import java.util.Collection;

import javax.swing.table.DefaultTableCellRenderer;

/** Shows a list of tags separated by commas. */
public class TagsTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        // For example, a list of a, b and null becomes "a, b, null". Other values show their
        // toString, and null shows nothing.
        String text = value instanceof Collection ? String.join(", ", ((Collection<?>) value).stream().map(String::valueOf).toArray(String[]::new))
                : value == null ? "" : value.toString();
        setText(text);
        // Empty text gives no tool tip.
        setToolTipText(text.isEmpty() ? null : text);
    }
}
