package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.ElementalType;

/** A field worked out from the record on each read; it is not stored. */
public abstract class CalculatedField<R, T> extends Field<R, T> {
    protected CalculatedField(String name, Class<T> valueClass) {
        super(name, null, ElementalType.getType(valueClass));
    }

    @Override
    public void setObject(R record, T value) {
        throw new UnsupportedOperationException(getKey());
    }
}
