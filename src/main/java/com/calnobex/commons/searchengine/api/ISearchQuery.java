package com.calnobex.commons.searchengine.api;

/** Words put to a search engine. */
public interface ISearchQuery {
    /** The query as typed into the engine's search box. */
    String toQueryString();
}
