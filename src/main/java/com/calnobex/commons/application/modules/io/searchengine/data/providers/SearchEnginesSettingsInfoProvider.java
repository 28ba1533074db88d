/*
 * Supplies the record holding the user's search engine API keys.
 */
package com.calnobex.commons.application.modules.io.searchengine.data.providers;

import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;

public interface SearchEnginesSettingsInfoProvider {
    SearchEnginesAPIKeys getSearchEnginesSettings();
}
