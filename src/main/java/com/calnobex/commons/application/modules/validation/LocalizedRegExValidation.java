/*
 * Checks a component's value against a regular expression and throws a localized validation
 * exception with the key's message when the check fails. Subclasses supply the pattern and may
 * replace accepts with their own test.
 */
package com.calnobex.commons.application.modules.validation;

import java.util.regex.Pattern;

import javax.swing.JComponent;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.validation.Validation;
import com.calnobex.commons.validation.ValidationException;

/** Refuses a value that does not match a pattern, with the message of its string key. */
public abstract class LocalizedRegExValidation implements Validation {

    private final StringKey messageKey;
    private final boolean allowEmpty;
    private final Pattern pattern;

    protected LocalizedRegExValidation(StringKey messageKey, boolean allowEmpty, String regex) {
        this.messageKey = messageKey;
        this.allowEmpty = allowEmpty;
        // The pattern is compiled once per instance, and matching ignores case.
        this.pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
    }

    public void validate(JComponent component, Object value) throws ValidationException {
        // A null value counts as empty, and surrounding spaces are trimmed, so "  " is empty too.
        String text = value == null ? "" : value.toString().trim();
        // Empty text passes only when allowEmpty is set. Any other text must pass accepts.
        if (text.isEmpty() ? !allowEmpty : !accepts(text)) {
            throw new LocalizedValidationException(messageKey, component);
        }
    }

    protected boolean accepts(String text) {
        // The whole trimmed text must match the pattern, not just a part of it.
        return pattern.matcher(text).matches();
    }
}
