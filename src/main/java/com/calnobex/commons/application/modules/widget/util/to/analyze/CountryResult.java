/*
 * Pairs a country with a backlink count and that count's percent; the count and percent live in
 * ValuePercent, and all three are stored as given and never change.
 */
package com.calnobex.commons.application.modules.widget.util.to.analyze;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;

/** How many backlinks fall on one country, and their share. */
public class CountryResult extends ValuePercent {
    private final com.calnobex.commons.localization.stringkey.Country country;

    public CountryResult(com.calnobex.commons.localization.stringkey.Country country, int value, double percent) {
        super(value, percent);
        this.country = country;
    }

    public com.calnobex.commons.localization.stringkey.Country getCountry() {
        return country;
    }
}
