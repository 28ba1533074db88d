package com.calnobex.commons.application.modules.validation;

import com.calnobex.commons.localization.stringkey.StringKey;

/** An e-mail address or its part before the @. */
public class LocalizedEmailPartValidation extends LocalizedRegExValidation {

    public LocalizedEmailPartValidation(StringKey messageKey) {
        super(messageKey, false, "[^@\\s]+(@[^@\\s.]+(\\.[^@\\s.]+)+)?");
    }
}
