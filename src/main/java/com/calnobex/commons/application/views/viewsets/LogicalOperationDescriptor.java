/*
 * Turns a logical operation into localized text, using its constant name as the string key; a null
 * operation gives an empty string.
 */
package com.calnobex.commons.application.views.viewsets;

import com.calnobex.commons.data.table.api.LogicalOperation;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** The text that names how filter conditions combine. */
public final class LogicalOperationDescriptor {

    private LogicalOperationDescriptor() {
    }

    public static String getDescription(LogicalOperation operation) {
        return operation == null ? "" : new CommonsStringKey(operation.name()).getString();
    }
}
