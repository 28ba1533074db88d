package com.calnobex.commons.application.modules.dynatags.util;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** A key of the template tags texts. */
public class TemplateStringKey extends CommonsStringKey {
    public TemplateStringKey(String key) {
        super(key);
    }
}
