/*
 * Stores a date as its millisecond count, so new Date(1500) is written as "1500" and read back
 * equal.
 */
package com.calnobex.commons.data.field.types;

import java.util.Date;

/** A date, written as milliseconds since 1970. */
public class DateType extends ElementalType<Date> {
    public static final DateType TYPE = new DateType();

    protected DateType() {
        super(Date.class);
    }

    @Override
    public String serialize(Date value) {
        return value == null ? null : String.valueOf(value.getTime());
    }

    @Override
    public Date deserialize(String data) {
        // Null or empty text gives null; text that is not a long number throws
        // NumberFormatException.
        return data == null || data.isEmpty() ? null : new Date(Long.parseLong(data.trim()));
    }
}
