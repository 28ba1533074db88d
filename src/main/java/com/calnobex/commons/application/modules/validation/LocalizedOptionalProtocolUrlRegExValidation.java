package com.calnobex.commons.application.modules.validation;

import com.calnobex.commons.localization.stringkey.StringKey;

/** A web address with or without its http(s):// part. */
public class LocalizedOptionalProtocolUrlRegExValidation extends LocalizedRegExValidation {

    public LocalizedOptionalProtocolUrlRegExValidation(StringKey messageKey) {
        this(messageKey, false);
    }

    public LocalizedOptionalProtocolUrlRegExValidation(StringKey messageKey, boolean allowEmpty) {
        // For example, example.com:8080/path passes, but localhost fails because at least one dot
        // is needed.
        super(messageKey, allowEmpty, "(https?://)?[^\\s/?#.:]+(\\.[^\\s/?#.:]+)+(:\\d+)?([/?#]\\S*)?");
    }
}
