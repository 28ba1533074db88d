/*
 * Serves as both renderer and editor for the found-anchor cell. Rendering goes through a default
 * renderer and then recolours the text by comparing the cell's value with the row's assigned
 * anchor. Editing hands out one shared read-only text field. The editor keeps the value it was
 * opened with and gives it back unchanged, so editing never alters the data.
 */
package com.calnobex.linkexchange.modules.partners.views.table.renderer;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.linkexchange.data.Partner;

import java.awt.Color;
import java.awt.Component;
import java.util.Objects;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The anchor text the verification found, in red when it is not the anchor assigned to the prospect;
 * as an editor it shows the text in a read-only field to copy it from.
 */
public class FoundAnchorTextTableCellRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

    /**
     * One renderer instance is reused for every cell.
     */
    private final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    private final JTextField field = new JTextField();
    /**
     * The value the editor was last opened with, returned as the edit result.
     */
    private Object value;

    public FoundAnchorTextTableCellRenderer() {
        field.setEditable(false);
        // With no border the field fits inside the cell.
        field.setBorder(null);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The view row becomes a model row before the lookup, because sorting can reorder rows.
        Partner partner = (Partner) ((CustomizableTable<?>) table).getCustomizibleTableModel().getRow(table.convertRowIndexToModel(row));
        // Red only when a value was found, an anchor is assigned and the two differ: found "shoes"
        // against assigned "red shoes" is red, while a row with no assigned anchor is never red.
        boolean wrong = value != null && partner.getAssignedLinkInfo() != null && !Objects.equals(value, partner.getAssignedLinkInfo().getName());
        // Selected rows keep the selection colour set by the default renderer.
        if (!isSelected) {
            // The normal colour is set explicitly because the reused component would otherwise
            // keep the red from an earlier cell.
            component.setForeground(wrong ? Color.RED : table.getForeground());
        }
        return component;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.value = value;
        field.setText(value == null ? "" : value.toString());
        return field;
    }

    /**
     * Returns the stored value, so a commit writes back what was already there.
     */
    public Object getCellEditorValue() {
        return value;
    }
}
