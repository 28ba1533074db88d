/*
 * Requires at least one character; (?s) lets line breaks count, so even whitespace passes.
 */
package com.calnobex.commons.application.modules.validation;

import com.calnobex.commons.localization.stringkey.StringKey;

public class LocalizedNotEmptyValidation extends LocalizedRegExValidation {

    public LocalizedNotEmptyValidation(StringKey messageKey) {
        super(messageKey, false, "(?s).+");
    }
}
