package com.calnobex.linkexchange.modules.browser.util.autocomplete;

/** The submission form of the Simple link-exchange script (its names are not known here, see the base). */
public class SimpleAutoCompleteFormDescription extends NamedFormAutoCompleteFormDescription {
    public SimpleAutoCompleteFormDescription() {
        super(1000);
    }
}
