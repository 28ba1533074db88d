/*
 * Decides whether a record meets one field condition of a row filter. test finds the condition's
 * column in the table model, the operation by identifier through find, and the record's value in
 * that column. It then lets the operation compare that value with the condition's stored value.
 * find is also used to name operations in the filter menu.
 */
package com.calnobex.commons.application.controllers.viewsets;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.application.data.operations.StringOperations;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.table.model.FieldTableRowFilter;

import java.util.function.BiPredicate;

/**
 * Tests a filter condition with the operation it names for the type of its column's field (text operations test the
 * column's text of a value that is no text: an address, the tags); a condition on an unknown column or operation is met.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class OperationConditionTester implements BiPredicate<Object, FieldTableRowFilter> {

    private final CustomizableTable table;
    private final OperationsFactory operationsFactory;

    OperationConditionTester(CustomizableTable table, OperationsFactory operationsFactory) {
        this.table = table;
        this.operationsFactory = operationsFactory;
    }

    @Override
    public boolean test(Object record, FieldTableRowFilter condition) {
        int index = table.getCustomizibleTableModel().getColumnIndex(condition.getColumnIdentifier());
        // An index of -1, or a column that is not a FieldTableColumn, returns true before any
        // cast.
        if (index < 0 || !(table.getCustomizibleTableModel().getColumn(index) instanceof FieldTableColumn)) {
            return true;
        }
        FieldTableColumn column = (FieldTableColumn) table.getCustomizibleTableModel().getColumn(index);
        Operation operation = find(operationsFactory, column, condition.getOperationId());
        Object value = column.getValueAt(record);
        // Only non-null values that are not already strings are replaced by the column's text, and
        // only when the field type's operations are StringOperations.
        if (value != null && !(value instanceof String) && operationsFactory.getOperations(column.getField().getType()) instanceof StringOperations) {
            value = column.getStringValueAt(record);
        }
        // An operation identifier not offered for the field type yields null, and the condition is
        // then met.
        return operation == null || operation.accept(column.getField().getType(), value, condition.getStringEtalonValue());
    }

    static Operation find(OperationsFactory operationsFactory, FieldTableColumn column, String operationId) {
        ElementalType type = column.getField().getType();
        // Searches linearly: the first operation with an equal identifier wins, and null is
        // returned when none matches.
        for (Object o : operationsFactory.getOperations(type).getAvailableOperations()) {
            if (((Operation) o).getIdentifier().equals(operationId)) {
                return (Operation) o;
            }
        }
        return null;
    }
}
