package com.calnobex.commons.application.modules.linkinfo.util;

import com.calnobex.commons.localization.stringkey.PartialApplicationStringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.BundleStorage;

/** A key of the link-info module's bundle. */
public class LinkInfoStringKey extends PartialApplicationStringKey {
    // no bundle text ships with the module: a missing entry gives the key
    private static final StringKeyStorage storage = new BundleStorage("");

    public LinkInfoStringKey(String key) {
        super(storage, key);
    }
}
