package com.calnobex.commons.application.modules.validation;

import com.calnobex.commons.localization.stringkey.StringKey;

/** An e-mail address or its part before the @ (none is allowed). */
public class LocalizedEmailPartValidation extends LocalizedRegExValidation {

    public LocalizedEmailPartValidation(StringKey messageKey) {
        super(messageKey, true, "[^@\\s]+(@[^@\\s.]+(\\.[^@\\s.]+)+)?");
    }
}
