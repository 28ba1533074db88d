/*
 * Holds one page of results together with what is needed to fetch the next one: the engine, the
 * connection settings, the query and the page index. Callers walk the pages by calling
 * getNextPageSearch until it returns null.
 */
package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.List;

/** One page of an engine's answer to a query. */
public class SearchResults {
    private final SearchEngine engine;
    private final IConnectionSettings connectionSettings;
    private final SearchEngineQuery query;
    private final int page;
    private final List<Result> organicResults;

    public SearchResults(SearchEngine engine, IConnectionSettings connectionSettings, SearchEngineQuery query, int page, List<Result> organicResults) {
        this.engine = engine;
        this.connectionSettings = connectionSettings;
        this.query = query;
        this.page = page;
        this.organicResults = organicResults;
    }

    public List<Result> getOrganicResults() {
        return organicResults;
    }

    /** The next page of the answer, or null after the last one or the query's page limit. */
    public SearchResults getNextPageSearch() throws IOException, InterruptedException {
        // A page shorter than ten ends the walk; otherwise the pages read so far are compared with
        // the limit. From start page 0 with DEFAULT (10), page 9 gives 9+1-0 = 10, so pages 0 to 9
        // are read.
        if (organicResults.size() < SearchEngine.RESULTS_PER_PAGE || page + 1 - query.getStartPage() >= query.getPagination().getMaxPages()) {
            return null;
        }
        // Each next page repeats the request with the same settings and query, the pause included.
        return engine.search(connectionSettings, query, page + 1);
    }

    public static class Result {
        private final UnicodeURL foundURL;
        private final String title;

        public Result(UnicodeURL foundURL, String title) {
            this.foundURL = foundURL;
            this.title = title;
        }

        public UnicodeURL getFoundURL() {
            return foundURL;
        }

        public String getTitle() {
            return title;
        }
    }
}
