package com.calnobex.commons.io.searchengine.captcha;

import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.function.Consumer;

/**
 * Handles an engine that stops answering and would ask for a captcha: no captcha is solved here, so the
 * query fails and the handler (the task's notification) is told which engine refused.
 */
public class SearchEngineManager {
    private final Consumer<SearchEngineType> blockedHandler;

    public SearchEngineManager() {
        this(type -> {
        });
    }

    public SearchEngineManager(Consumer<SearchEngineType> blockedHandler) {
        this.blockedHandler = blockedHandler;
    }

    public void serviceBlocked(SearchEngineType type) {
        blockedHandler.accept(type);
    }
}
