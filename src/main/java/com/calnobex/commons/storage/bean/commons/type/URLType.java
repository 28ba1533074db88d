/*
 * Stores a UnicodeURL field as its Unicode text and reads it back.
 */
package com.calnobex.commons.storage.bean.commons.type;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.util.UnicodeURL;

import java.net.MalformedURLException;

/** A URL, written in its Unicode form. */
public class URLType extends ElementalType<UnicodeURL> {
    public static final URLType TYPE = new URLType();

    protected URLType() {
        super(UnicodeURL.class);
    }

    @Override
    public String serialize(UnicodeURL value) {
        // A null value stays null.
        return value == null ? null : value.toUnicodeString();
    }

    @Override
    public UnicodeURL deserialize(String data) {
        try {
            // Null text and empty text both read back as no URL.
            return data == null || data.isEmpty() ? null : new UnicodeURL(data);
        } catch (MalformedURLException e) {
            // Unreadable stored text fails with that text as the message.
            throw new IllegalArgumentException(data, e);
        }
    }
}
