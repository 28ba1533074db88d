package com.calnobex.commons.searchengine.api;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.searchengine.impl.SearchEngineListImpl;

/** Every search engine the application knows; they are asked at the address the system property names. */
public class SearchEngineList {
    /** The base address of the search, suggestion, backlink and metrics services (a setting). */
    public static final String SERVICES_URL_PROPERTY = "linkassistant.services.url";

    private static final SearchEngineList INSTANCE = new SearchEngineList();

    private final List<SearchEngineType> types = new ArrayList<>(SearchEngineListImpl.getAll());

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

    /** The engine of the type, asked at the services' address (null when none is set). */
    public SearchEngine get(ISearchEngineSettings settings, SearchEngineType type) {
        return new SearchEngine(type, settings, getServicesUrl());
    }

    public static String getServicesUrl() {
        String url = System.getProperty(SERVICES_URL_PROPERTY);
        return url == null || url.isEmpty() ? null : url.replaceAll("/+$", "");
    }
}
