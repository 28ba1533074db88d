package com.calnobex.commons.searchengine.api;

/** Chooses search engines. */
public interface SearchEngineAcceptor {
    boolean accept(SearchEngineType type);
}
