/*
 * Serializes and parses one value class as a single string, and getType maps a Java class to its
 * type. Most types are shared singletons; enum types are built on each call, which is why equality
 * compares both the type's class and the value class. Subclasses override deserialize, and
 * override serialize only when toString is not the form they read back.
 */
package com.calnobex.commons.data.field.types;

import com.calnobex.commons.storage.bean.commons.type.URLType;
import com.calnobex.commons.util.UnicodeURL;

/** A value type that is written as one string. */
public abstract class ElementalType<T> {
    private final Class<T> typeClass;

    protected ElementalType(Class<T> typeClass) {
        this.typeClass = typeClass;
    }

    public Class<T> getTypeClass() {
        return typeClass;
    }

    /**
     * The default form is toString; subclasses whose toString they cannot parse back, such as Date
     * and enum, override this.
     */
    public String serialize(T value) {
        return value == null ? null : value.toString();
    }

    public abstract T deserialize(String data);

    /** The type of the class, or null when its values are not elemental. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> ElementalType<T> getType(Class<T> c) {
        if (c == null) {
            return null;
        }
        if (c == String.class) {
            return (ElementalType<T>) StringType.TYPE;
        }
        // Primitive and wrapper classes map to the same type, so int.class and Integer.class both
        // give IntegerType, whose values are Integer.
        if (c == Integer.class || c == int.class) {
            return (ElementalType<T>) IntegerType.TYPE;
        }
        if (c == Long.class || c == long.class) {
            return (ElementalType<T>) LongType.TYPE;
        }
        if (c == Double.class || c == double.class) {
            return (ElementalType<T>) DoubleType.TYPE;
        }
        if (c == Boolean.class || c == boolean.class) {
            return (ElementalType<T>) BooleanType.TYPE;
        }
        // Any subclass of Date maps to DateType too, but its deserialize always builds a plain
        // java.util.Date.
        if (java.util.Date.class.isAssignableFrom(c)) {
            return (ElementalType<T>) DateType.TYPE;
        }
        if (c == UnicodeURL.class) {
            return (ElementalType<T>) URLType.TYPE;
        }
        if (c.isEnum()) {
            // A new EnumType is created on each call, so two calls for the same enum are equal but
            // not the same object.
            return new EnumType(c);
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        // Comparing getClass() too keeps two different type implementations for the same value
        // class from being treated as equal.
        return o instanceof ElementalType && o.getClass() == getClass() && ((ElementalType<?>) o).typeClass == typeClass;
    }

    @Override
    public int hashCode() {
        return typeClass.hashCode();
    }
}
