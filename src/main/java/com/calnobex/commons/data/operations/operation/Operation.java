/*
 * Base of a named filter test on one value. It carries a stable identifier and a localizable name.
 * The comparison value arrives as serialized text, so the operation is given the column's
 * ElementalType to parse it with, and it supplies the editor for that text.
 */
package com.calnobex.commons.data.operations.operation;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.localization.stringkey.StringKey;

/** A filter operation: whether a value passes against the filter's value (its serialized string). */
public abstract class Operation<T> {
    private final String identifier;
    private final StringKey name;

    protected Operation(String identifier, StringKey name) {
        this.identifier = identifier;
        this.name = name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public StringKey getName() {
        return name;
    }

    public abstract boolean accept(ElementalType<T> type, T value, String data);

    public abstract ValueFieldEditComponent getEditComponent();

    @Override
    public String toString() {
        // The display text is the localized name, so a combo box listing operations shows names
        // rather than identifiers.
        return name.getString();
    }
}
