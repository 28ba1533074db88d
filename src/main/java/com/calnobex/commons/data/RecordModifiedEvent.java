/*
 * Describes one changed field of a record with its old and new value, a null new value meaning the
 * value was removed; for a record held in a field of its parent, the parent's event carries a
 * composite of both fields.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;

public class RecordModifiedEvent<R, T> extends RecordEvent<R> {
    private final Field<R, T> field;
    private final T oldValue;
    private final T newValue;

    public RecordModifiedEvent(R record, Field<R, T> field, T oldValue, T newValue) {
        super(record);
        this.field = field;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public Field<R, T> getField() {
        return field;
    }

    public T getOldValue() {
        return oldValue;
    }

    public T getNewValue() {
        return newValue;
    }
}
