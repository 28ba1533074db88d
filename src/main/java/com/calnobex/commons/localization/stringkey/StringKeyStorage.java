package com.calnobex.commons.localization.stringkey;

import com.calnobex.commons.localization.IStringKey;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/** Texts or values by key: a bundle, or the values put into a text's {key} places. */
public class StringKeyStorage {
    private final Map<String, Object> values = new LinkedHashMap<>();

    protected StringKeyStorage() {
    }

    protected void addValue(String key, Object value) {
        values.put(key, value);
    }

    /** The text stored under the key, or null when there is none. */
    public String getValue(String key) {
        return values.containsKey(key) ? toText(values.get(key)) : null;
    }

    String fill(String text) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            text = text.replace("{" + entry.getKey() + "}", toText(entry.getValue()));
        }
        return text;
    }

    private static String toText(Object value) {
        if (value instanceof Supplier) {
            value = ((Supplier<?>) value).get();
        }
        return value instanceof IStringKey ? ((IStringKey) value).getString() : String.valueOf(value);
    }

    /** One value. */
    public static class Fixed extends StringKeyStorage {
        public Fixed(String key, Object value) {
            addValue(key, value);
        }

        /** A value worked out each time the text is asked for. */
        public Fixed(String key, Supplier<?> value) {
            addValue(key, value);
        }
    }

    /** A few values given as key, value, key, value... */
    public static class FixedStringFew extends StringKeyStorage {
        public FixedStringFew(String... keysAndValues) {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                addValue(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
    }

    /** Values put one by one. */
    public static class FixedMap extends StringKeyStorage {
        public FixedMap put(String key, Object value) {
            addValue(key, value);
            return this;
        }
    }
}
