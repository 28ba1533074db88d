package com.calnobex.commons.suggesters.keyword.api.settings;

/** A suggestor's settings; this program uses the defaults only. */
public class TfIdfSuggesterSettings {
    public static final TfIdfSuggesterSettings DEFAULT = new TfIdfSuggesterSettings();
}
