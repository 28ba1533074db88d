package com.calnobex.linkexchange.modules.importing.util;

import com.calnobex.commons.localization.stringkey.PartialApplicationStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.BundleStorage;

/** A key of the import bundle. */
public class ImportStringKey extends PartialApplicationStringKey {
    // the bundle's name and the keys' names are hidden like the program's other ones
    private static final StringKeyStorage storage = new BundleStorage("");
    public static final StringKey PANEL_IMPORTENTERCOMPETITOR_ERROR_ENTERCOMPETITOR_TEXT = new ImportStringKey("");

    public ImportStringKey(String key) {
        super(storage, key);
    }
}
