package com.calnobex.commons.application.modules.export.util;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** A key of the export texts. */
public class ExportStringKey extends CommonsStringKey {
    public ExportStringKey(String key) {
        super(key);
    }
}
