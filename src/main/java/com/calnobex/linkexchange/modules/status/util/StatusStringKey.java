package com.calnobex.linkexchange.modules.status.util;

import com.calnobex.commons.localization.stringkey.PartialApplicationStringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.BundleStorage;

/** A key of the status bundle. */
public class StatusStringKey extends PartialApplicationStringKey {
    // the bundle's name is hidden like the program's other bundle names
    private static final StringKeyStorage storage = new BundleStorage("");

    public StatusStringKey(String key) {
        super(storage, key);
    }
}
