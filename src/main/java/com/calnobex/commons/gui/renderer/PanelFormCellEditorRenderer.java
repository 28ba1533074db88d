/*
 * One form serves as both renderer and editor of table cells. Each call has the subclass refill
 * the form for the value, then paints it with the table's selection or normal background. Starting
 * an edit records the table, row, column and value, so buttons wired through
 * addButtonActionListener report the cell being edited. Editing ends only through stopCellEditing
 * or cancelCellEditing, which notify the listeners on the inherited listener list.
 */
package com.calnobex.commons.gui.renderer;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.locale.LocalizedForm;

/**
 * A form that draws a table cell and, as its editor, lets the user click the buttons on it. The
 * subclass fills the form for each value in updateRenderComponent.
 */
public abstract class PanelFormCellEditorRenderer<T> extends LocalizedForm implements TableCellRenderer, TableCellEditor {

    /**
     * Children here keep their own background when the selection is painted.
     */
    private final Set<JComponent> ignoredSelectionComponents = new HashSet<>();
    /**
     * These four fields are set only by getTableCellEditorComponent; until the first edit they
     * hold null and zero.
     */
    private JTable table;
    private int row;
    private int column;
    private Object value;

    protected PanelFormCellEditorRenderer(String columnSpecs, String rowSpecs) {
        super(columnSpecs, rowSpecs, false);
    }

    /**
     * showActions is false when rendering and true when editing. When editing, hasFocus is always
     * passed as true.
     */
    protected abstract void updateRenderComponent(JTable table, int row, int column, T value, boolean isSelected, boolean showActions, boolean hasFocus);

    /**
     * When this returns true, the edited cell gets the selection background even when it is not
     * selected.
     */
    protected boolean isShowHoverBackground() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Rendering leaves the stored cell unchanged, so button events still refer to the cell
        // last edited.
        updateRenderComponent(table, row, column, (T) value, isSelected, false, hasFocus);
        paintSelection(table, isSelected);
        return this;
    }

    @SuppressWarnings("unchecked")
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        this.column = column;
        this.value = value;
        updateRenderComponent(table, row, column, (T) value, isSelected, true, true);
        // For example, an unselected cell under edit is painted with the table background unless
        // isShowHoverBackground returns true.
        paintSelection(table, isSelected || isShowHoverBackground());
        return this;
    }

    private void paintSelection(JTable table, boolean selected) {
        // Only direct children are repainted, not nested ones. Non-Swing children and those
        // registered as ignored keep their background.
        Color background = selected ? table.getSelectionBackground() : table.getBackground();
        setBackground(background);
        for (Component child : getComponents()) {
            if (child instanceof JComponent && !ignoredSelectionComponents.contains(child)) {
                child.setBackground(background);
            }
        }
    }

    /** A click on the button tells the listener which cell it was on. */
    protected void addButtonActionListener(AbstractButton button, CellClickListener listener) {
        // Table, row and column are read when the button fires, not when the listener is added, so
        // one listener serves whichever cell was edited last.
        button.addActionListener(e -> listener.cellClicked(new CellClickListener.CellClickEvent(table, row, column)));
    }

    protected void registerHoverButtons(AbstractButton[] buttons) {
        for (AbstractButton button : buttons) {
            // Rollover lets the buttons show their hover icons.
            button.setRolloverEnabled(true);
        }
    }

    protected void registerToolTipComponents(JComponent[] components) {
        for (JComponent component : components) {
            // Each component is registered with the shared ToolTipManager.
            ToolTipManager.sharedInstance().registerComponent(component);
        }
    }

    protected void registerIgnoredSelectionComponents(JComponent[] components) {
        // Adding the same component twice has no further effect, because the components are kept
        // in a set.
        ignoredSelectionComponents.addAll(Arrays.asList(components));
    }

    /**
     * Returns the value as given when editing began; the form changes nothing itself.
     */
    public Object getCellEditorValue() {
        return value;
    }

    /**
     * Any event, a single click included, starts editing.
     */
    public boolean isCellEditable(EventObject event) {
        return true;
    }

    public boolean shouldSelectCell(EventObject event) {
        return true;
    }

    public boolean stopCellEditing() {
        // Always succeeds, and each listener gets a new event of its own.
        for (CellEditorListener listener : listenerList.getListeners(CellEditorListener.class)) {
            listener.editingStopped(new ChangeEvent(this));
        }
        return true;
    }

    public void cancelCellEditing() {
        for (CellEditorListener listener : listenerList.getListeners(CellEditorListener.class)) {
            listener.editingCanceled(new ChangeEvent(this));
        }
    }

    public void addCellEditorListener(CellEditorListener listener) {
        // Uses the listener list inherited from the parent component.
        listenerList.add(CellEditorListener.class, listener);
    }

    public void removeCellEditorListener(CellEditorListener listener) {
        listenerList.remove(CellEditorListener.class, listener);
    }
}
