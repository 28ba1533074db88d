package com.calnobex.commons.localization.stringkey;

import com.calnobex.commons.localization.util.BundleStorage;

/** A key of the framework's common bundle. */
public class CommonsStringKey extends StringKey {
    // the bundle's name is hidden like the program's bundle names: no texts are found
    private static final StringKeyStorage storage = new BundleStorage("");

    public CommonsStringKey(String key) {
        super(storage, key);
    }

    protected CommonsStringKey(StringKeyStorage storage, String key) {
        super(storage, key);
    }
}
