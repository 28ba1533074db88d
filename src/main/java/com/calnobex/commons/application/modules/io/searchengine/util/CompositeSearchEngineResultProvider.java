/*
 * Answers a query against one search engine. getSearchResults looks up the engine for the stored
 * engine settings by type in SearchEngineList. It then wraps that engine in a new
 * SearchEngineProxifier, which also gets the stored connection settings, captcha settings and
 * engine manager, and runs the query through it. Nothing is carried between calls, because each
 * call builds its own proxifier. I/O failures and interruptions pass straight to the caller. The
 * four stored settings objects are fixed at construction and shared by every query.
 */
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

import java.io.IOException;

/**
 * The pages an engine finds for a query. The engines are asked
 * directly; the live plan, trial limit and token are for the vendor's paid search API, which the free
 * edition does not ask.
 */
public class CompositeSearchEngineResultProvider {
    /**
     * Handed to each proxifier as the connection settings it runs the query under.
     */
    private final IProxifiedConnectionSettings connectionSettings;
    private final SearchEngineManager searchEngineManager;
    private final CaptchaSettings captchaSettings;
    /**
     * Selects which configured engine SearchEngineList returns for a type.
     */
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

    /** The first page of the engine's answer; each page gives the next one. */
    public SearchResults getSearchResults(SearchEngineType type, SearchEngineQuery query, OperationLogger logger) throws IOException, InterruptedException {
        // The engine is looked up again on every call, so changes made through the settings object
        // are picked up by the next query.
        SearchEngine engine = SearchEngineList.getInstance().get(searchEngineSettings, type);
        // The same logger goes both to the proxifier's constructor and to query.
        return new SearchEngineProxifier(connectionSettings, captchaSettings, searchEngineManager, engine, query, logger).query(logger);
    }
}
