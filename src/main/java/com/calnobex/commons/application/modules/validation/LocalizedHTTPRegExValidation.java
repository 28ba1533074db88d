/*
 * Accepts an http or https address with a host, an optional numeric port and an optional path,
 * query or fragment.
 */
package com.calnobex.commons.application.modules.validation;

import com.calnobex.commons.localization.stringkey.StringKey;

/** An http(s) address with a host. */
public class LocalizedHTTPRegExValidation extends LocalizedRegExValidation {

    public LocalizedHTTPRegExValidation(StringKey messageKey) {
        this(messageKey, false);
    }

    public LocalizedHTTPRegExValidation(StringKey messageKey, boolean allowEmpty) {
        // The host needs no dot, so a single-label host passes.
        super(messageKey, allowEmpty, "https?://[^\\s/?#.]+(\\.[^\\s/?#.]+)*(:\\d+)?([/?#]\\S*)?");
    }
}
