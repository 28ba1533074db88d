package com.calnobex.linkexchange.modules.mail.util;

import com.calnobex.commons.localization.stringkey.PartialApplicationStringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.BundleStorage;

/** A key of the mail templates bundle (the default templates' texts). */
public class MailTemplateStringKey extends PartialApplicationStringKey {
    // the bundle's name is hidden like the program's other bundle names
    private static final StringKeyStorage storage = new BundleStorage("");

    public MailTemplateStringKey(String key) {
        super(storage, key);
    }
}
