/*
 * Builds a ValidationException from localized texts: a StringKey or an option-pane key set
 * supplies the message text, which goes to the superclass together with the component.
 */
package com.calnobex.commons.application.localization;

import com.calnobex.commons.gui.locale.keysets.OptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.validation.ValidationException;

import java.awt.Component;

/** A refused value whose message is a localized text (none: only the focus moves to the component). */
public class LocalizedValidationException extends ValidationException {
    public LocalizedValidationException() {
        super();
    }

    public LocalizedValidationException(Component component) {
        super(null, component);
    }

    public LocalizedValidationException(StringKey message, Component component) {
        // A null key gives a null message, the same as the component-only constructor.
        super(message == null ? null : message.getString(), component);
    }

    public LocalizedValidationException(OptionPaneStringKeySet message, Component component) {
        super(message.getText(), component);
    }

    public LocalizedValidationException(OptionPaneStringKeySet message, Component component, Throwable cause) {
        // The chained constructor passes no cause, so initCause attaches it afterwards.
        this(message, component);
        initCause(cause);
    }
}
