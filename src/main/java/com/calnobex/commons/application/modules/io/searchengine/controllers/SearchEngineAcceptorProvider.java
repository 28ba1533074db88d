/*
 * Supplies the SearchEngineAcceptor that selects the offered engines;
 * UseSearchEnginesPanelController uses SUPPORTED_DIRECT when this returns null.
 */
package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;

/** Which engines a screen offers. */
public interface SearchEngineAcceptorProvider {
    SearchEngineAcceptor getSearchEngineAcceptor();
}
