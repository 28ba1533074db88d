package com.calnobex.commons.suggesters.keyword.api.settings;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;

/** What the keyword suggestors are given: the search settings, the keyword planner's and the analytics account. */
public class KeywordSuggesterSettingsImpl {
    private final ISearchEngineSettings searchEngineSettings;
    private final GoogleAdsSuggesterSettings googleAdsSettings;

    public KeywordSuggesterSettingsImpl(ISearchEngineSettings searchEngineSettings, GoogleAdsSuggesterSettings googleAdsSettings,
                                        GoogleAnalyticsSettings analyticsSettings) {
        this.searchEngineSettings = searchEngineSettings;
        this.googleAdsSettings = googleAdsSettings;
    }

    public ISearchEngineSettings getSearchEngineSettings() {
        return searchEngineSettings;
    }

    public GoogleAdsSuggesterSettings getGoogleAdsSettings() {
        return googleAdsSettings;
    }
}
