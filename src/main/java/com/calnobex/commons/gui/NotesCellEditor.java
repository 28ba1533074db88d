/*
 * Table cell editor that edits a cell's text in a wrapping text area inside a scroll pane. It
 * always returns the edited value as a String.
 */
package com.calnobex.commons.gui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;

/** Edits a notes cell in a wrapping text area; a double click starts editing. */
public class NotesCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final JTextArea textArea = new JTextArea();
    private final JScrollPane scrollPane = new JScrollPane(textArea);

    public NotesCellEditor() {
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Null becomes an empty string, so committing an untouched null cell writes "".
        textArea.setText(value == null ? "" : value.toString());
        return scrollPane;
    }

    public Object getCellEditorValue() {
        return textArea.getText();
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        // Events that are not mouse events, and a null event, start editing at once. A mouse event
        // needs two or more clicks.
        return !(e instanceof MouseEvent) || ((MouseEvent) e).getClickCount() >= 2;
    }
}
