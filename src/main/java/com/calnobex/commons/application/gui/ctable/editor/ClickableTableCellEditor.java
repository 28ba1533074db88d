/*
 * A table cell editor that turns a single left click into an action instead of an edit: the table
 * asks isCellEditable, then getTableCellEditorComponent stores the value, returns a renderer image
 * of the cell and queues a task that stops editing and calls the subclass's actionPerformed.
 */
package com.calnobex.commons.application.gui.ctable.editor;

import com.calnobex.commons.gui.renderer.ClickableTableCellRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * A cell that acts as a link: a click on it runs {@link #actionPerformed(JTable, ActionEvent, int, int)} with
 * the cell's value as the editor value; nothing is edited.
 */
public abstract class ClickableTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    private Object value;

    protected ClickableTableCellRenderer createRenderer(TableCellEditor editor) {
        return new ClickableTableCellRenderer(new DefaultTableCellRenderer(), editor);
    }

    public abstract void actionPerformed(JTable table, ActionEvent e, int row, int column);

    @Override
    public boolean isCellEditable(EventObject e) {
        // Right clicks, double clicks and non-mouse starts such as key presses all return false,
        // so the cell never enters editing for them.
        return e instanceof MouseEvent && SwingUtilities.isLeftMouseButton((MouseEvent) e) && ((MouseEvent) e).getClickCount() == 1;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.value = value;
        Component component = createRenderer(this).getTableCellRendererComponent(table, value, true, true, row, column);
        // Deferred so the table first finishes installing the editor; stopping before the action
        // makes the table read back the stored, unchanged value and end editing before the action
        // runs.
        SwingUtilities.invokeLater(() -> {
            fireEditingStopped();
            actionPerformed(table, new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null), row, column);
        });
        return component;
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
