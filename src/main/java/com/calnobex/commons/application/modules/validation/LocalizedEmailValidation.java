/*
 * Requires a whole e-mail address: no spaces, one @, and a domain of two or more dot-separated
 * labels.
 */
package com.calnobex.commons.application.modules.validation;

import com.calnobex.commons.localization.stringkey.StringKey;

public class LocalizedEmailValidation extends LocalizedRegExValidation {

    public LocalizedEmailValidation(StringKey messageKey) {
        super(messageKey, false, "[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+");
    }
}
