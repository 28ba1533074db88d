/*
 * Gives a query its page limit and start page, and lets each subclass say what text goes to the
 * engine. SearchEngine sends toQueryString as the q parameter. SearchResults uses the start page
 * and the pagination to decide when to stop.
 */
package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.util.UnicodeURL;

/** What is asked of an engine: pages answering a query, or the pages that link to a URL. */
public abstract class SearchEngineQuery {
    private final SearchEnginePagination pagination;
    private final int startPage;

    /**
     * startPage is the index of the first page read, and the page limit counts from there.
     */
    protected SearchEngineQuery(SearchEnginePagination pagination, int startPage) {
        this.pagination = pagination;
        this.startPage = startPage;
    }

    public SearchEnginePagination getPagination() {
        return pagination;
    }

    public int getStartPage() {
        return startPage;
    }

    /** The query as the engine's search box takes it. */
    public abstract String toQueryString();

    public static class Keyword extends SearchEngineQuery {
        private final ISearchQuery query;

        /**
         * Reads up to ten pages, starting from page 0.
         */
        public Keyword(ISearchQuery query) {
            this(query, SearchEnginePagination.DEFAULT, 0);
        }

        public Keyword(ISearchQuery query, SearchEnginePagination pagination, int startPage) {
            super(pagination, startPage);
            this.query = query;
        }

        @Override
        public String toQueryString() {
            return query.toQueryString();
        }
    }

    public static class BackLink extends SearchEngineQuery {
        private final UnicodeURL url;

        /**
         * A backlink query always starts at page 0 with the default limit.
         */
        public BackLink(UnicodeURL url) {
            super(SearchEnginePagination.DEFAULT, 0);
            this.url = url;
        }

        @Override
        public String toQueryString() {
            // Puts the URL's ASCII form after the link: operator.
            return "link:" + url.toAsciiString();
        }
    }

    /**
     * Lets a query print as the text the engine is asked.
     */
    @Override
    public String toString() {
        return toQueryString();
    }
}
