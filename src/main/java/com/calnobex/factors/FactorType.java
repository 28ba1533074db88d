package com.calnobex.factors;

/**
 * A kind of factor value kept in a popularity map, known by its type key.
 */
public class FactorType<T extends Comparable> {
    private final String type;
    private final Class<T> fieldType;

    public FactorType(String type, Class<T> fieldType) {
        this.type = type;
        this.fieldType = fieldType;
    }

    public String getType() {
        return type;
    }

    /** No bundle holds factor names here, so the name is the type key. */
    public String getName() {
        return type;
    }

    public Class<T> getFieldType() {
        return fieldType;
    }

    public boolean isSupported() {
        return true;
    }

    @Override
    public String toString() {
        return type;
    }
}
