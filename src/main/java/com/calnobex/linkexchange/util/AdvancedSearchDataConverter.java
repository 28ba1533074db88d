package com.calnobex.linkexchange.util;

import com.calnobex.linkexchange.data.model.prospecting.advancedsearch.AdvancedSearchSettings;
import com.calnobex.linkexchange.data.prospecting.AdvancedSearchStorageSettings;
import com.calnobex.linkexchange.data.prospecting.KeywordList;
import com.calnobex.linkexchange.data.prospecting.ProspectingMethodStorageSettings;

import java.util.ArrayList;

/** The keywords of a search-engine prospecting search; a store of an older project keeps none. */
public class AdvancedSearchDataConverter implements DataConverter<AdvancedSearchSettings, ProspectingMethodStorageSettings> {

    @Override
    public AdvancedSearchSettings toModel(ProspectingMethodStorageSettings storage) {
        AdvancedSearchSettings settings = new AdvancedSearchSettings();
        if (storage instanceof AdvancedSearchStorageSettings) {
            settings.setKeywords(new ArrayList<>(((AdvancedSearchStorageSettings) storage).getKeywords().getList()));
        }
        return settings;
    }

    @Override
    public void toStorage(AdvancedSearchSettings settings, ProspectingMethodStorageSettings storage) {
        if (storage instanceof AdvancedSearchStorageSettings) {
            KeywordList keywords = ((AdvancedSearchStorageSettings) storage).getKeywords();
            keywords.clear();
            keywords.addAll(settings.getKeywords());
        }
    }
}
