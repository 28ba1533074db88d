package com.calnobex.commons.application.data.operations;

import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;

import java.util.List;

/** The filter operations offered for one value type. */
public abstract class Operations<T> {
    public abstract List<Operation<T>> getAvailableOperations();

    public Operation<T> getOperation(String identifier) {
        for (Operation<T> o : getAvailableOperations()) {
            if (o.getIdentifier().equals(identifier)) {
                return o;
            }
        }
        return null;
    }

    /** The editor of the operation's value. */
    public ValueFieldEditComponent getEditComponent(Operation<T> operation) {
        return operation.getEditComponent();
    }

    /** Whether the table's quick filter may use these operations. */
    public boolean isQuickFilterAvailable() {
        return true;
    }
}
