/*
 * A calculated field whose value is a String and so is never stored.
 */
package com.calnobex.commons.data.field;

public abstract class CalculatedStringField<R> extends CalculatedField<R, String> {
    protected CalculatedStringField(String name) {
        super(name, String.class);
    }
}
