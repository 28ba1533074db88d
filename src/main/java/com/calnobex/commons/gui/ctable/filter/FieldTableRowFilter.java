/*
 * Puts the data-model field row filter in the table filter package, passing column, operation and
 * etalon value unchanged.
 */
package com.calnobex.commons.gui.ctable.filter;

public class FieldTableRowFilter extends com.calnobex.commons.data.table.model.FieldTableRowFilter {

    public FieldTableRowFilter(String columnIdentifier, String operationId, String stringEtalonValue) {
        super(columnIdentifier, operationId, stringEtalonValue);
    }
}
