package com.calnobex.commons.searchengine.api;

/** How many result pages of a query are read at most. */
public enum SearchEnginePagination {
    DEFAULT(10),
    MAX(Integer.MAX_VALUE);

    private final int maxPages;

    SearchEnginePagination(int maxPages) {
        this.maxPages = maxPages;
    }

    public int getMaxPages() {
        return maxPages;
    }
}
