/*
 * Writes an enum constant by name() and reads it back with Enum.valueOf, so the name must match
 * exactly.
 */
package com.calnobex.commons.data.field.types;

/** A constant of an enum, written by its name. */
public class EnumType<T extends Enum<T>> extends ElementalType<T> {
    public EnumType(Class<T> typeClass) {
        super(typeClass);
    }

    @Override
    public String serialize(T value) {
        return value == null ? null : value.name();
    }

    @Override
    public T deserialize(String data) {
        // No trimming is done, so " RED" throws IllegalArgumentException; null or empty text gives
        // null.
        return data == null || data.isEmpty() ? null : Enum.valueOf(getTypeClass(), data);
    }
}
