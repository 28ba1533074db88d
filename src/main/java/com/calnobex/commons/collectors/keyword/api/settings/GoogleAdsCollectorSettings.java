package com.calnobex.commons.collectors.keyword.api.settings;

/** Where and in which language the keyword planner looks. */
public final class GoogleAdsCollectorSettings {
    /** Every country. */
    public static final String ALL_COUNTRY_ID = "";
    public static final String DEFAULT_LANGUAGE = "en";

    private GoogleAdsCollectorSettings() {
    }
}
