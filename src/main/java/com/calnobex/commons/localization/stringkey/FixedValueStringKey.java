package com.calnobex.commons.localization.stringkey;

/** A key that is its own text (a name or a value shown as it is). */
public class FixedValueStringKey extends StringKey {
    public FixedValueStringKey(String value) {
        super(null, value);
    }

    @Override
    public String getString() {
        return getKey();
    }
}
