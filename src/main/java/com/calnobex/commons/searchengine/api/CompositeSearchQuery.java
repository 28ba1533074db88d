/*
 * Combines several queries into one query string that a page must answer as a whole.
 */
package com.calnobex.commons.searchengine.api;

import java.util.Arrays;
import java.util.stream.Collectors;

/** Several queries that a page must all answer. */
public class CompositeSearchQuery implements ISearchQuery {
    private final ISearchQuery[] queries;

    public CompositeSearchQuery(ISearchQuery[] queries) {
        this.queries = queries;
    }

    @Override
    public String toQueryString() {
        // Renders each part with its own toQueryString and joins them with single spaces. An empty
        // array gives an empty string.
        return Arrays.stream(queries).map(ISearchQuery::toQueryString).collect(Collectors.joining(" "));
    }
}
