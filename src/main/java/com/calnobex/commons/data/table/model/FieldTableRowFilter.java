/*
 * One condition stored by identifiers only: the column id, the operation id and the comparison
 * value as serialized text. The operation and the value's type are looked up again by these
 * strings when the filter is used, so the condition holds no live references.
 */
package com.calnobex.commons.data.table.model;


import java.io.Serializable;

/** One condition of a workspace filter: a column, an operation and the value the operation compares with. */
public class FieldTableRowFilter implements Serializable {

    private String columnIdentifier;
    private String operationId;
    /**
     * This is the same serialized text that ValueFieldEditComponent reads and writes, and that
     * Operation.accept is given as data.
     */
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

    /**
     * This setter's name differs from getOperationId, so tools that pair getters and setters by
     * name will not match them.
     */
    public void setOperationIdentifier(String operationId) {
        this.operationId = operationId;
    }

    public String getStringEtalonValue() {
        return stringEtalonValue;
    }

    public void setStringEtalonValue(String stringEtalonValue) {
        this.stringEtalonValue = stringEtalonValue;
    }
}
