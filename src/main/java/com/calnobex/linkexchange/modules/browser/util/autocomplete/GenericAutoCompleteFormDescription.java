package com.calnobex.linkexchange.modules.browser.util.autocomplete;

/** A generic link-exchange submission form (its names are not known here, see the base). */
public class GenericAutoCompleteFormDescription extends NamedFormAutoCompleteFormDescription {
    public GenericAutoCompleteFormDescription() {
        super(1000);
    }
}
