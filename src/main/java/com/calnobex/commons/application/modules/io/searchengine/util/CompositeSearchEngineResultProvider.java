package com.calnobex.commons.application.modules.io.searchengine.util;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.modules.spstrial.TrialLimitReachedNotifier;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.ThreadSafeTokenHolder;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.searchengine.api.SearchEngine;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineProxifier;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.SearchResults;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.searchengine.api.data.SearchSafetySettings;
import com.calnobex.commons.util.OperationLogger;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The pages an engine finds for a query, read page by page up to the query's limit. The engines are asked
 * directly; the live plan, trial limit and token are for the vendor's paid search API, which the free
 * edition does not ask.
 */
public class CompositeSearchEngineResultProvider {
    private final IProxifiedConnectionSettings connectionSettings;
    private final SearchEngineManager searchEngineManager;
    private final CaptchaSettings captchaSettings;
    private final ISearchEngineSettings searchEngineSettings;

    public CompositeSearchEngineResultProvider(IProxifiedConnectionSettings connectionSettings, SearchEngineManager searchEngineManager,
                                               CaptchaSettings captchaSettings, ISearchEngineSettings searchEngineSettings,
                                               SearchSafetySettings searchSafetySettings, ServerRequestInfo serverRequestInfo,
                                               LivePlanProvider livePlanProvider, TrialLimitReachedNotifier trialLimitReachedNotifier,
                                               ThreadSafeTokenHolder tokenHolder) {
        this.connectionSettings = connectionSettings;
        this.searchEngineManager = searchEngineManager;
        this.captchaSettings = captchaSettings;
        this.searchEngineSettings = searchEngineSettings;
    }

    public List<UnicodeURL> getResults(SearchEngineType type, SearchEngineQuery query, OperationLogger logger) throws IOException, InterruptedException {
        SearchEngine engine = SearchEngineList.getInstance().get(searchEngineSettings, type);
        List<UnicodeURL> urls = new ArrayList<>();
        SearchResults results = new SearchEngineProxifier(connectionSettings, captchaSettings, searchEngineManager, engine, query, logger).query(logger);
        for (; results != null; results = results.getNextPageSearch()) {
            for (SearchResults.Result result : results.getOrganicResults()) {
                urls.add(result.getFoundURL());
            }
        }
        return urls;
    }
}
