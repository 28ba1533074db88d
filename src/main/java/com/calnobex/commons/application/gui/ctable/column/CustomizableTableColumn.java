package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * A column the customizable table can show: reads a value from a row record; the table keeps every
 * column in its model and shows those the workspace names.
 */
public abstract class CustomizableTableColumn<R, V> {

    private final String identifier;
    private final StringKey stringKey;

    protected CustomizableTableColumn(String identifier, StringKey stringKey) {
        this.identifier = identifier;
        this.stringKey = stringKey;
    }

    public String getIdentifier() {
        return identifier;
    }

    public StringKey getStringKey() {
        return stringKey;
    }

    public String getName() {
        return stringKey == null ? String.valueOf(identifier) : stringKey.getString();
    }

    public abstract V getValueAt(R record);

    public void setValueAt(R record, V value) {
    }

    public boolean isCellEditable(R record) {
        return false;
    }

    public Class<?> getColumnClass() {
        return Object.class;
    }

    /** Sort order of two cell values; empty values go last. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compare(V o1, V o2) {
        if (o1 == null || o2 == null) {
            return o1 == o2 ? 0 : (o1 == null ? 1 : -1);
        }
        if (o1 instanceof String && o2 instanceof String) {
            return ((String) o1).compareToIgnoreCase((String) o2);
        }
        if (o1 instanceof Comparable) {
            return ((Comparable) o1).compareTo(o2);
        }
        return toString(o1).compareToIgnoreCase(toString(o2));
    }

    protected String toString(V value) {
        return value == null ? "" : value.toString();
    }

    /** The text of the cell, as quick search, copy and export see it. */
    public String getStringValueAt(R record) {
        return toString(getValueAt(record));
    }

    @Override
    public String toString() {
        return getName();
    }
}
