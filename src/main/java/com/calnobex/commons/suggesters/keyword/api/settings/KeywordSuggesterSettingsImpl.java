/*
 * Carries the search engine settings and keyword planner settings to the keyword suggestors. Both
 * constructors end in the three-argument one, which keeps only those two references and returns
 * them unchanged through the getters.
 */
package com.calnobex.commons.suggesters.keyword.api.settings;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.ThreadSafeTokenHolder;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;

/** What the keyword suggestors are given: the search settings, the keyword planner's and the analytics account. */
public class KeywordSuggesterSettingsImpl {
    private final ISearchEngineSettings searchEngineSettings;
    private final GoogleAdsSuggesterSettings googleAdsSettings;

    /**
     * No argument is checked, so nulls pass through to the getters.
     */
    public KeywordSuggesterSettingsImpl(ISearchEngineSettings searchEngineSettings, GoogleAdsSuggesterSettings googleAdsSettings,
                                        GoogleAnalyticsSettings analyticsSettings) {
        this.searchEngineSettings = searchEngineSettings;
        this.googleAdsSettings = googleAdsSettings;
    }

    /**
     * With every suggestor's settings, as the import wizard gives them; the suggestions are asked of the one
     * suggestion service here, which takes no other settings, account or token.
     */
    public KeywordSuggesterSettingsImpl(ISearchEngineSettings searchEngineSettings, GoogleAdsSuggesterSettings googleAdsSettings,
                                        YandexWordstatSuggesterSettings yandexWordstatSettings, GoogleAnalyticsSettings analyticsSettings,
                                        QuestionsSuggesterSettings questionsSettings, MisspelledSuggesterSettings misspelledSettings,
                                        Object otherSettings, RankingKeywordsSuggesterSettings rankingKeywordsSettings,
                                        TfIdfSuggesterSettings tfIdfSettings, AmazonSuggesterSettings amazonSettings,
                                        YoutubeSuggesterSettings youtubeSettings, SeoPowerSuiteSuggesterSettings seoPowerSuiteSettings,
                                        Object moreSettings, ServerRequestInfo serverRequestInfo, String language, String application,
                                        ThreadSafeTokenHolder tokenHolder) {
        // Of the seventeen arguments, only the search, keyword planner and analytics settings are
        // forwarded, so the rest, the token holder included, leave the built object unchanged.
        this(searchEngineSettings, googleAdsSettings, analyticsSettings);
    }

    public ISearchEngineSettings getSearchEngineSettings() {
        return searchEngineSettings;
    }

    /**
     * Returns the same object passed in, so setMccAccount on it changes what every holder of this
     * settings object sees.
     */
    public GoogleAdsSuggesterSettings getGoogleAdsSettings() {
        return googleAdsSettings;
    }
}
