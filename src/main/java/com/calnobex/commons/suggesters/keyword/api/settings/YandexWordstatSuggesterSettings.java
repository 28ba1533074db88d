package com.calnobex.commons.suggesters.keyword.api.settings;

/** A suggestor's settings; this program uses the defaults only. */
public class YandexWordstatSuggesterSettings {
    public static final YandexWordstatSuggesterSettings DEFAULT = new YandexWordstatSuggesterSettings();
}
