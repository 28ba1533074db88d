package com.calnobex.commons.data.table.model;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.types.ElementalType;

import java.io.Serializable;

/** One condition of a workspace filter: a column, an operation and the value the operation compares with. */
public class FieldTableRowFilter implements Serializable {

    private String columnIdentifier;
    private String operationId;
    private String stringEtalonValue;

    public FieldTableRowFilter(String columnIdentifier, String operationId, String stringEtalonValue) {
        this.columnIdentifier = columnIdentifier;
        this.operationId = operationId;
        this.stringEtalonValue = stringEtalonValue;
    }

    public String getColumnIdentifier() {
        return columnIdentifier;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationIdentifier(String operationId) {
        this.operationId = operationId;
    }

    public String getStringEtalonValue() {
        return stringEtalonValue;
    }

    public void setStringEtalonValue(String stringEtalonValue) {
        this.stringEtalonValue = stringEtalonValue;
    }

    /** Whether the record passes; a condition on a column or operation that is not known passes. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean accept(Object record, CustomizableTableColumn column, OperationsFactory operationsFactory) {
        if (!(column instanceof FieldTableColumn) || operationsFactory == null) {
            return true;
        }
        ElementalType type = ((FieldTableColumn) column).getField().getType();
        for (Object o : operationsFactory.getOperations(type).getAvailableOperations()) {
            Operation operation = (Operation) o;
            if (operation.getIdentifier().equals(operationId)) {
                return operation.accept(type, column.getValueAt(record), stringEtalonValue);
            }
        }
        return true;
    }
}
