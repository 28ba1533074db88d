package com.calnobex.commons.suggesters.keyword.api.settings;

/** A suggestor's settings; this program uses the defaults only. */
public class MisspelledSuggesterSettings {
    public static final MisspelledSuggesterSettings DEFAULT = new MisspelledSuggesterSettings();
}
