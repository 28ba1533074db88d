package com.calnobex.commons.localization.util;

import com.calnobex.commons.localization.stringkey.StringKey;

/** The text of a key, looked up once (for renderers that ask for it on every paint). */
public class CachedLocalizedStringKey extends CachedLocalizedString {
    private final StringKey key;

    public CachedLocalizedStringKey(StringKey key) {
        this.key = key;
    }

    @Override
    protected String getLocalizedString() {
        return key.getString();
    }
}
