package com.calnobex.linkexchange.modules.browser.util.autocomplete;

/** The submission form of the Basic link-exchange script (its names are not known here, see the base). */
public class BasicAutoCompleteFormDescription extends NamedFormAutoCompleteFormDescription {
    public BasicAutoCompleteFormDescription() {
        super(1000);
    }
}
