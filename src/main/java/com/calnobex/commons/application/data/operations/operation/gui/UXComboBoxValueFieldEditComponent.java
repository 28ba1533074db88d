/*
 * Wraps a combo box as a filter value editor, so a value picked from a fixed list travels as text.
 * The element type turns the selected item into a string in getData and turns a string back into
 * an item in setData.
 */
package com.calnobex.commons.application.data.operations.operation.gui;

import com.calnobex.commons.data.field.types.ElementalType;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import java.util.List;

/** A filter value chosen from a list; it is written with the type's serialization. */
public class UXComboBoxValueFieldEditComponent<T> extends JComboBox<T> implements ValueFieldEditComponent {
    private final ElementalType<T> type;

    public UXComboBoxValueFieldEditComponent(ElementalType<T> type, ListCellRenderer<? super T> renderer, List<T> values, T selected) {
        // The values are copied into a Vector for the model, so later changes to the caller's list
        // do not reach the combo box.
        super(new DefaultComboBoxModel<>(new java.util.Vector<>(values)));
        this.type = type;
        setRenderer(renderer);
        // A non-editable combo box ignores an item that is not in its list, so the selection stays
        // as it was.
        setSelectedItem(selected);
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String getData() {
        // The cast cannot fail for items from the model, which holds only values of T.
        return type.serialize((T) getSelectedItem());
    }

    @Override
    public void setData(String data) {
        // The deserialized value is selected only if an equal item is in the list; otherwise the
        // selection does not change.
        setSelectedItem(type.deserialize(data));
    }
}
