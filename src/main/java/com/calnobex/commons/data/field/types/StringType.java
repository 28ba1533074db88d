/*
 * Passes text through unchanged, with no trimming, so an empty string stays empty rather than
 * becoming null.
 */
package com.calnobex.commons.data.field.types;

public class StringType extends ElementalType<String> {
    public static final StringType TYPE = new StringType();

    protected StringType() {
        super(String.class);
    }

    @Override
    public String deserialize(String data) {
        return data == null ? null : data;
    }
}
