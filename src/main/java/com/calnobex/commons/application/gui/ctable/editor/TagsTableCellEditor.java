/*
 * A text-field cell editor that shows a tag collection as one comma-separated line and turns the
 * edited line back into a list of tags; editing starts on a double click.
 */
package com.calnobex.commons.application.gui.ctable.editor;

import com.calnobex.commons.mvc.controllers.Controller;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/** Edits a list of tags as one line, the tags separated by commas. */
public class TagsTableCellEditor extends DefaultCellEditor {

    public TagsTableCellEditor(Controller controller) {
        super(new JTextField());
        setClickCountToStart(2);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        String text = value instanceof Collection ? String.join(", ", ((Collection<?>) value).stream().map(String::valueOf).toArray(String[]::new))
                : value == null ? "" : value.toString();
        return super.getTableCellEditorComponent(table, text, isSelected, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        List<String> tags = new ArrayList<>();
        // Each piece is trimmed, empty pieces are dropped and repeats are kept once in first-seen
        // order, so " a, b,,a " gives [a, b].
        for (String tag : ((String) super.getCellEditorValue()).split(",")) {
            if (!tag.trim().isEmpty() && !tags.contains(tag.trim())) {
                tags.add(tag.trim());
            }
        }
        return tags;
    }
}
