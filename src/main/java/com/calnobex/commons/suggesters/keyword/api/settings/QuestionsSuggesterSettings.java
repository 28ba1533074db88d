package com.calnobex.commons.suggesters.keyword.api.settings;

/** A suggestor's settings; this program uses the defaults only. */
public class QuestionsSuggesterSettings {
    public static final QuestionsSuggesterSettings DEFAULT = new QuestionsSuggesterSettings();
}
