package com.calnobex.commons.application.localization;

import com.calnobex.commons.localization.stringkey.PartialApplicationStringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.BundleStorage;

/** A key of the project bundle. */
public class ProjectStringKey extends PartialApplicationStringKey {
    // the bundle's name is hidden like the program's bundle names
    private static final StringKeyStorage storage = new BundleStorage("");

    public ProjectStringKey(String key) {
        super(storage, key);
    }
}
