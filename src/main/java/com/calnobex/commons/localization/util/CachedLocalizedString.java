package com.calnobex.commons.localization.util;

/** A localized text worked out once, on first use. */
public abstract class CachedLocalizedString {
    private String value;

    protected abstract String getLocalizedString();

    public String getString() {
        if (value == null) {
            value = getLocalizedString();
        }
        return value;
    }
}
