package com.calnobex.commons.suggesters.keyword.api.settings;

/** A suggestor's settings; this program uses the defaults only. */
public class AmazonSuggesterSettings {
    public static final AmazonSuggesterSettings DEFAULT = new AmazonSuggesterSettings();
}
