/*
 * Reads a Boolean from text, trimming it and ignoring case.
 */
package com.calnobex.commons.data.field.types;

public class BooleanType extends ElementalType<Boolean> {
    public static final BooleanType TYPE = new BooleanType();

    protected BooleanType() {
        super(Boolean.class);
    }

    @Override
    public Boolean deserialize(String data) {
        // Boolean.valueOf gives false for null and for any text other than "true", so " TRUE "
        // reads as true but "yes" reads as false.
        return Boolean.valueOf(data == null ? null : data.trim());
    }
}
