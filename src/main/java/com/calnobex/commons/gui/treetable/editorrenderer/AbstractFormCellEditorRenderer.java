/*
 * One form both renders and edits a table cell. The subclass fills it from the element, and
 * upgradeMouseHover is told whether the form serves as renderer or editor. The first editor call
 * hooks every control button to stopCellEditing, so a click on any of them ends editing and
 * notifies the listeners added through addCellEditorListener.
 */
package com.calnobex.commons.gui.treetable.editorrenderer;

import com.calnobex.commons.gui.locale.LocalizedForm;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A form drawn in a table cell, both as its renderer and as its editor: the subclass fills it from the row's
 * element; a click on one of its control buttons acts on the element and ends the editing.
 */
public abstract class AbstractFormCellEditorRenderer<T> extends LocalizedForm implements TableCellRenderer, TableCellEditor {

    /**
     * Editor listeners are kept in this list of their own.
     */
    private final EventListenerList editorListeners = new EventListenerList();
    /**
     * The element of the cell under edit, returned as the editor value.
     */
    private T editedValue;
    /**
     * Ensures the buttons get the stop listener once, not once per edit.
     */
    private boolean buttonsBound;

    protected AbstractFormCellEditorRenderer(String columnSpecs, String rowSpecs) {
        super(columnSpecs, rowSpecs);
    }

    protected abstract void setRendererValue(JTable table, T element, boolean selected, int row, int column);

    protected abstract void upgradeMouseHover(boolean editor, boolean renderer, T element, boolean isElementControl);

    public abstract AbstractButton getControlButton(int index);

    public abstract int getControlButtonCount();

    @Override
    @SuppressWarnings("unchecked")
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setRendererValue(table, (T) value, isSelected, row, column);
        // Renderer use: the flags say not editor, renderer, and not element control.
        upgradeMouseHover(false, true, (T) value, false);
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        if (!buttonsBound) {
            buttonsBound = true;
            // The buttons are read at the first edit, so getControlButtonCount and
            // getControlButton must be ready by then. Buttons that appear later get no stop
            // listener.
            for (int i = 0; i < getControlButtonCount(); i++) {
                getControlButton(i).addActionListener(e -> stopCellEditing());
            }
        }
        editedValue = (T) value;
        // The editor always paints the cell as selected, whatever the table's selection.
        setRendererValue(table, editedValue, true, row, column);
        upgradeMouseHover(true, false, editedValue, true);
        return this;
    }

    @Override
    public Object getCellEditorValue() {
        return editedValue;
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        return true;
    }

    @Override
    public boolean shouldSelectCell(EventObject e) {
        return true;
    }

    @Override
    public boolean stopCellEditing() {
        ChangeEvent event = new ChangeEvent(this);
        // Unlike in PanelFormCellEditorRenderer, all listeners share one event.
        for (CellEditorListener listener : editorListeners.getListeners(CellEditorListener.class)) {
            listener.editingStopped(event);
        }
        return true;
    }

    @Override
    public void cancelCellEditing() {
        ChangeEvent event = new ChangeEvent(this);
        for (CellEditorListener listener : editorListeners.getListeners(CellEditorListener.class)) {
            listener.editingCanceled(event);
        }
    }

    @Override
    public void addCellEditorListener(CellEditorListener l) {
        editorListeners.add(CellEditorListener.class, l);
    }

    @Override
    public void removeCellEditorListener(CellEditorListener l) {
        editorListeners.remove(CellEditorListener.class, l);
    }
}
