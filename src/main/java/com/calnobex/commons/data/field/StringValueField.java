/*
 * A stored String field; the two-argument constructor leaves the default null, the other takes
 * one.
 */
package com.calnobex.commons.data.field;

public class StringValueField<R> extends ModifiableField<R, String> {
    public StringValueField(String name, Class<R> ownerClass) {
        super(name, ownerClass, String.class);
    }

    public StringValueField(String name, Class<R> ownerClass, String defaultValue) {
        super(name, ownerClass, String.class, defaultValue);
    }
}
