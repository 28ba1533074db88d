/*
 * Runs one engine request as the Proxifier's query step, using the connection settings that the
 * Proxifier passes in. It logs the engine name and query, then asks for the query's start page. On
 * a block it tells the manager which engine refused and rethrows, so the caller still sees the
 * failure.
 */
package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.proxifier.Proxifier;
import com.calnobex.commons.io.searchengine.ServiceBlockedException;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.util.OperationLogger;

import java.io.IOException;

/** Asks an engine the first page of a query; an engine that refuses is reported to the manager. */
public class SearchEngineProxifier extends Proxifier<SearchResults, IOException> {
    private final SearchEngineManager manager;
    private final SearchEngine engine;
    private final SearchEngineQuery query;
    private final OperationLogger log;

    public SearchEngineProxifier(IProxifiedConnectionSettings connectionSettings, CaptchaSettings captchaSettings, SearchEngineManager manager,
                                 SearchEngine engine, SearchEngineQuery query, OperationLogger log) {
        super(connectionSettings);
        this.manager = manager;
        this.engine = engine;
        this.query = query;
        this.log = log;
    }

    @Override
    protected SearchResults query(IProxifiedConnectionSettings settings, OperationLogger logger) throws IOException, InterruptedException {
        // Logs through the logger given at construction, not the one passed to this method.
        log.log(engine.getType().getName() + ": " + query.toQueryString());
        try {
            // Reads only the start page; later pages come through SearchResults.getNextPageSearch.
            return engine.search(settings, query, query.getStartPage());
        } catch (ServiceBlockedException e) {
            // With a null manager the report is skipped.
            if (manager != null) {
                manager.serviceBlocked(engine.getType());
            }
            throw e;
        }
    }
}
