package com.calnobex.commons.suggesters.keyword.api.settings;

/** A suggestor's settings; this program uses the defaults only. */
public class YoutubeSuggesterSettings {
    public static final YoutubeSuggesterSettings DEFAULT = new YoutubeSuggesterSettings();
}
