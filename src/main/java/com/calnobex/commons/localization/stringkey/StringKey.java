package com.calnobex.commons.localization.stringkey;

import com.calnobex.commons.localization.IStringKey;

import java.util.Arrays;

/**
 * A key of a text in a storage (a bundle). A key with no text in its storage yields the key itself
 * (an empty or absent key yields ""). Extensions put values into the text's {name} places.
 */
public class StringKey implements IStringKey {
    public static final StringKey EMPTY = new FixedValueStringKey("");
    public static final StringKey NULL_STRING_KEY = new FixedValueStringKey(null);

    private final StringKeyStorage storage;
    private final String key;
    private final StringKeyStorage[] values;

    public StringKey(StringKeyStorage storage, String key) {
        this(storage, key, new StringKeyStorage[0]);
    }

    private StringKey(StringKeyStorage storage, String key, StringKeyStorage[] values) {
        this.storage = storage;
        this.key = key;
        this.values = values;
    }

    public String getKey() {
        return key;
    }

    public String getString() {
        String text = storage == null ? null : storage.getValue(key);
        if (text == null) {
            text = key == null ? "" : key;
        }
        for (int i = 0; text != null && i < values.length; i++) {
            text = values[i].fill(text);
        }
        return text;
    }

    /** The text with its {0}, {1}... places filled with the arguments. */
    public String getString(Object... args) {
        String text = getString();
        for (int i = 0; text != null && i < args.length; i++) {
            text = text.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return text;
    }

    /** This key's text with the storage's values put into its places. */
    public StringKey createExtension(StringKeyStorage storage) {
        StringKeyStorage[] more = Arrays.copyOf(values, values.length + 1);
        more[values.length] = storage;
        return new StringKey(this.storage, key, more);
    }

    /** The key with the suffix appended, in the same storage; an empty key has no entries and stays empty. */
    public StringKey createExtension(String suffix) {
        return new StringKey(storage, key == null || key.isEmpty() ? key : key + suffix, values);
    }

    public StringKey withKey(String name, String value) {
        return createExtension(new StringKeyStorage.Fixed(name, value));
    }

    public StringKey withKeys(String name1, String value1, String name2, String value2) {
        return createExtension(new StringKeyStorage.FixedStringFew(name1, value1, name2, value2));
    }

    @Override
    public String toString() {
        return getString();
    }
}
