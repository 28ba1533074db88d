package com.calnobex.commons.application.modules.validation;

import java.net.URI;

import com.calnobex.commons.localization.stringkey.StringKey;

/** An absolute address that Java can parse, with a scheme and a host. */
public class LocalizedURLValidation extends LocalizedRegExValidation {

    public LocalizedURLValidation(StringKey messageKey, boolean allowEmpty) {
        super(messageKey, allowEmpty, ".*");
    }

    @Override
    protected boolean accepts(String text) {
        try {
            URI uri = new URI(text);
            return uri.getScheme() != null && uri.getHost() != null;
        } catch (Exception e) {
            return false;
        }
    }
}
