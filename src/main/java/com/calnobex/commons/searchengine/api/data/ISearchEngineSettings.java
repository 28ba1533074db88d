package com.calnobex.commons.searchengine.api.data;

import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;

/** What a search engine query needs from the user's settings. */
public interface ISearchEngineSettings {
    HumanEmulationSettings getHumanEmulationSettings();
}
