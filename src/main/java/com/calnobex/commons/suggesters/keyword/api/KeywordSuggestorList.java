/*
 * Holds one shared instance and the two suggestor types the program offers.
 */
package com.calnobex.commons.suggesters.keyword.api;

import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.suggesters.keyword.api.settings.KeywordSuggesterSettingsImpl;

/** The keyword suggestors: keywords from keywords, and keywords from a page. */
public class KeywordSuggestorList {
    public static final KeywordSuggestorType GOOGLE_KEYWORD_PLANNER_SUGGESTOR_TYPE = new KeywordSuggestorType("Google Keyword Planner", false);
    /**
     * Both types print the same name through toString, so only isPageSuggestor tells them apart.
     */
    public static final KeywordSuggestorType GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE = new KeywordSuggestorType("Google Keyword Planner", true);

    private static final KeywordSuggestorList INSTANCE = new KeywordSuggestorList();

    public static KeywordSuggestorList getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a new KeywordSuggestor built from the type alone on every call.
     */
    public KeywordSuggestor getKeywordSuggestor(KeywordSuggestorType type, KeywordSuggesterSettingsImpl settings, SearchEngineManager manager) {
        return new KeywordSuggestor(type);
    }
}
