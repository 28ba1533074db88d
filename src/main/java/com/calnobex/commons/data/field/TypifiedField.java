package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.ElementalType;

/** A field descriptor of records of type R holding values of type T. */
public interface TypifiedField<R, T> {
    Field<R, T> getThisField();

    String getKey();

    ElementalType<T> getType();
}
