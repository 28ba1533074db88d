/*
 * Parses Integer values after trimming; null or empty text gives null, and "12a" or an
 * out-of-range number throws NumberFormatException.
 */
package com.calnobex.commons.data.field.types;

public class IntegerType extends ElementalType<Integer> {
    public static final IntegerType TYPE = new IntegerType();

    protected IntegerType() {
        super(Integer.class);
    }

    @Override
    public Integer deserialize(String data) {
        return data == null ? null : data.isEmpty() ? null : Integer.valueOf(data.trim());
    }
}
