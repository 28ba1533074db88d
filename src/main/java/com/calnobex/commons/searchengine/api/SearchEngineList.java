package com.calnobex.commons.searchengine.api;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Every search engine the application knows. */
public class SearchEngineList {
    private static final SearchEngineList INSTANCE = new SearchEngineList();

    private final List<SearchEngineType> types = new ArrayList<>();

    public static SearchEngineList getInstance() {
        return INSTANCE;
    }

    public synchronized void register(SearchEngineType type) {
        if (!types.contains(type)) {
            types.add(type);
        }
    }

    public synchronized List<SearchEngineType> getSearchEngineTypes() {
        return new ArrayList<>(types);
    }

    public List<SearchEngineType> getSupportedSearchEngineTypes(SearchEngineAcceptor acceptor) {
        return getSearchEngineTypes().stream().filter(acceptor::accept).collect(Collectors.toList());
    }
}
