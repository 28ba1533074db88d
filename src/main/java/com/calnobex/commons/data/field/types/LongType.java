/*
 * Parses Long values after trimming; null or empty text gives null, and other bad text throws
 * NumberFormatException.
 */
package com.calnobex.commons.data.field.types;

public class LongType extends ElementalType<Long> {
    public static final LongType TYPE = new LongType();

    protected LongType() {
        super(Long.class);
    }

    @Override
    public Long deserialize(String data) {
        return data == null ? null : data.isEmpty() ? null : Long.valueOf(data.trim());
    }
}
