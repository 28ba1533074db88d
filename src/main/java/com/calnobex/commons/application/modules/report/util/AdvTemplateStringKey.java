package com.calnobex.commons.application.modules.report.util;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;

/** A key of the report templates texts. */
public class AdvTemplateStringKey extends CommonsStringKey {
    // the keys' names are hidden like the bundles' names
    public static final StringKey MENU_COMPANY_INFO = new AdvTemplateStringKey("");

    public AdvTemplateStringKey(String key) {
        super(key);
    }
}
