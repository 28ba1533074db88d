package com.calnobex.commons.suggesters.keyword.api.settings;

/** A suggestor's settings; this program uses the defaults only. */
public class SeoPowerSuiteSuggesterSettings {
    public static final SeoPowerSuiteSuggesterSettings DEFAULT = new SeoPowerSuiteSuggesterSettings();
}
