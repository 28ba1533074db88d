package com.calnobex.commons.localization.keysets;

import com.calnobex.commons.localization.stringkey.StringKey;

/** The texts of one thing (a dialog, a page...) kept in a bundle under its key plus a suffix each. */
public class BundleStringKeySet {
    private final StringKey key;

    public BundleStringKeySet(StringKey key) {
        this.key = key;
    }

    protected String getString(String suffix) {
        return key.createExtension(suffix).getString();
    }

    protected String getString(String suffix, Object... args) {
        return key.createExtension(suffix).getString(args);
    }
}
