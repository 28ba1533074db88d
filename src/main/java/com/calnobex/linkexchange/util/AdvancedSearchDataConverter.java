/*
 * Copies the keywords and the search engine of an advanced prospecting search between the model
 * and its stored bean. Both directions act only on an AdvancedSearchStorageSettings; for any other
 * bean toModel returns default settings and toStorage writes nothing. The engine is stored as the
 * text built by key and found again by matching that text against each known engine type.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.linkexchange.data.model.prospecting.advancedsearch.AdvancedSearchSettings;
import com.calnobex.linkexchange.data.prospecting.AdvancedSearchStorageSettings;
import com.calnobex.linkexchange.data.prospecting.KeywordList;
import com.calnobex.linkexchange.data.prospecting.ProspectingMethodStorageSettings;

import java.util.ArrayList;

/** The keywords and engine of a search-engine prospecting search; a store of an older project keeps none. */
public class AdvancedSearchDataConverter implements DataConverter<AdvancedSearchSettings, ProspectingMethodStorageSettings> {

    @Override
    public AdvancedSearchSettings toModel(ProspectingMethodStorageSettings storage) {
        AdvancedSearchSettings settings = new AdvancedSearchSettings();
        if (storage instanceof AdvancedSearchStorageSettings) {
            AdvancedSearchStorageSettings stored = (AdvancedSearchStorageSettings) storage;
            // A new list, so later edits to the model's keywords leave the stored list alone.
            settings.setKeywords(new ArrayList<>(stored.getKeywords().getList()));
            for (SearchEngineType type : SearchEngineList.getInstance().getSearchEngineTypes()) {
                // There is no break: if several types share a key the last one wins, and with no
                // match the engine keeps its default.
                if (key(type).equals(stored.getSearchEngine())) {
                    settings.setSearchEngine(type);
                }
            }
        }
        return settings;
    }

    @Override
    public void toStorage(AdvancedSearchSettings settings, ProspectingMethodStorageSettings storage) {
        if (storage instanceof AdvancedSearchStorageSettings) {
            KeywordList keywords = ((AdvancedSearchStorageSettings) storage).getKeywords();
            // Cleared first, so the stored list ends up as exactly the model's keywords rather
            // than a merge.
            keywords.clear();
            keywords.addAll(settings.getKeywords());
            ((AdvancedSearchStorageSettings) storage).setSearchEngine(settings.getSearchEngine() == null ? null : key(settings.getSearchEngine()));
        }
    }

    /**
     * Name and country id together, N/5 for name N and country 5, tell one engine's regional
     * variants apart.
     */
    private static String key(SearchEngineType type) {
        return type.getName() + "/" + type.getCountryId();
    }
}
