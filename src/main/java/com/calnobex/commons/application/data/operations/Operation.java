/*
 * Application-side base of filter operations. It passes the identifier and name key to the common
 * Operation and supplies an editor for the value.
 */
package com.calnobex.commons.application.data.operations;

import com.calnobex.commons.application.data.operations.operation.gui.TextFieldValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.localization.stringkey.StringKey;

public abstract class Operation<T> extends com.calnobex.commons.data.operations.operation.Operation<T> {
    protected Operation(String identifier, StringKey name) {
        super(identifier, name);
    }

    /** A text field; operations that take other values override it. */
    @Override
    public ValueFieldEditComponent getEditComponent() {
        return new TextFieldValueFieldEditComponent();
    }
}
