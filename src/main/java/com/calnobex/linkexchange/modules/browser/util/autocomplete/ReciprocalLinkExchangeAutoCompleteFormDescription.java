package com.calnobex.linkexchange.modules.browser.util.autocomplete;

/** The submission form of the ReciprocalLinkExchange link-exchange script (its names are not known here, see the base). */
public class ReciprocalLinkExchangeAutoCompleteFormDescription extends NamedFormAutoCompleteFormDescription {
    public ReciprocalLinkExchangeAutoCompleteFormDescription() {
        super(1000);
    }
}
