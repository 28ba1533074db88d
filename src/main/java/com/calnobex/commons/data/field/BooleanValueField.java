/*
 * A stored Boolean field of a record class, using Boolean.FALSE as the default unless the caller
 * passes another default.
 */
package com.calnobex.commons.data.field;

public class BooleanValueField<R> extends ModifiableField<R, Boolean> {
    public BooleanValueField(String name, Class<R> ownerClass) {
        super(name, ownerClass, Boolean.class, Boolean.FALSE);
    }

    public BooleanValueField(String name, Class<R> ownerClass, Boolean defaultValue) {
        super(name, ownerClass, Boolean.class, defaultValue);
    }
}
