/*
 * A field whose value lives in a RecordBean and falls back to a default when the bean holds none.
 * Each read or write also registers the record's runtime class as the owner if no owner was given,
 * which lets a field built without an owner still be found by Field.getFields.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.ElementalType;

/** A field whose value is stored in the record and saved with it. */
public class ModifiableField<R, T> extends Field<R, T> {
    private final T defaultValue;

    /**
     * Builds a field with no name, owner, type or default; the owner is filled in by the first
     * getObject or setObject call.
     */
    public ModifiableField() {
        this("", null, (ElementalType<T>) null, null);
    }

    public ModifiableField(Class<R> ownerClass, Class<T> valueClass) {
        this("", ownerClass, valueClass);
    }

    public ModifiableField(String name, Class<R> ownerClass, Class<T> valueClass) {
        this(name, ownerClass, valueClass, null);
    }

    public ModifiableField(String name, Class<R> ownerClass, Class<T> valueClass, T defaultValue) {
        this(name, ownerClass, ElementalType.getType(valueClass), defaultValue);
    }

    public ModifiableField(String name, Class<R> ownerClass, ElementalType<T> type, T defaultValue) {
        super(name, ownerClass, type);
        this.defaultValue = defaultValue;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getObject(R record) {
        RecordBean bean = (RecordBean) record;
        // setOwnerClass only acts while the owner is still null, so only the first record's class
        // is ever recorded.
        setOwnerClass(record.getClass());
        // The default is returned only when the bean reports no value for this field, so a value
        // that was set is returned even if it equals the default.
        return bean.hasValue(this) ? (T) bean.getValue(this) : defaultValue;
    }

    @Override
    public void setObject(R record, T value) {
        setOwnerClass(record.getClass());
        ((RecordBean) record).setValue(this, value);
    }

    @Override
    public boolean isStored() {
        return true;
    }
}
