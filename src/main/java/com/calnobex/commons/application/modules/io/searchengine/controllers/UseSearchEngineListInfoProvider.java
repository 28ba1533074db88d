package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.List;

/** The search engines a project uses and its own custom engines, for the screens that choose them. */
public interface UseSearchEngineListInfoProvider extends SearchEngineAcceptorProvider {
    List<SearchEngineType> getUseSearchEngineList();

    List<SearchEngineType> getRegionSearchEngineList();

    void addCustomSE(SearchEngineType customSE);

    void removeCustomSE(SearchEngineType customSE);

    void addUsedSE(SearchEngineType type);

    void setAllUsedSE(Iterable<SearchEngineType> types);

    void removeUsedSE(SearchEngineType type);
}
