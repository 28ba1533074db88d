/*
 * Parses Double values after trimming; null or empty text gives null, and other bad text throws
 * NumberFormatException.
 */
package com.calnobex.commons.data.field.types;

public class DoubleType extends ElementalType<Double> {
    public static final DoubleType TYPE = new DoubleType();

    protected DoubleType() {
        super(Double.class);
    }

    @Override
    public Double deserialize(String data) {
        return data == null ? null : data.isEmpty() ? null : Double.valueOf(data.trim());
    }
}
