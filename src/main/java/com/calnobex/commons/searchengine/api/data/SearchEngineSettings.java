/*
 * Bundles a project's pause settings and API keys for the search engine code.
 */
package com.calnobex.commons.searchengine.api.data;

import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;

/** The pauses between queries and the project's API keys. */
public class SearchEngineSettings implements ISearchEngineSettings {
    private final HumanEmulationSettings humanEmulationSettings;
    private final SearchEnginesAPIKeys apiKeys;

    public SearchEngineSettings(HumanEmulationSettings humanEmulationSettings, SearchEnginesAPIKeys apiKeys) {
        this.humanEmulationSettings = humanEmulationSettings;
        this.apiKeys = apiKeys;
    }

    @Override
    public HumanEmulationSettings getHumanEmulationSettings() {
        // SearchEngine.search pauses through this before each request; a null value means no
        // pause.
        return humanEmulationSettings;
    }

    public SearchEnginesAPIKeys getApiKeys() {
        return apiKeys;
    }
}
