/*
 * Stores a search-engine prospecting search as a record with a keyword list field and a string
 * field for the engine, building on ProspectingMethodStorageSettings.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;

/** The stored settings of a search-engine prospecting search: its keywords and its engine (name and country). */
public class AdvancedSearchStorageSettings extends ProspectingMethodStorageSettings {
    /**
     * One string holds the engine; its format is whatever callers of setSearchEngine write, and no
     * constructor sets it.
     */
    private static final StringValueField<AdvancedSearchStorageSettings> SEARCH_ENGINE = new StringValueField<>("searchEngine", AdvancedSearchStorageSettings.class);
    private static final ModifiableField<AdvancedSearchStorageSettings, KeywordList> KEYWORDS = new ModifiableField<>("keywords", AdvancedSearchStorageSettings.class, KeywordList.class);

    public AdvancedSearchStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * Only this constructor creates the KeywordList, bound to this record; the database-and-id
     * constructor sets no field.
     */
    public AdvancedSearchStorageSettings(Record parent) {
        super(parent);
        set(KEYWORDS, new KeywordList(this));
    }

    public KeywordList getKeywords() {
        return get(KEYWORDS);
    }

    public String getSearchEngine() {
        return get(SEARCH_ENGINE);
    }

    public void setSearchEngine(String searchEngine) {
        set(SEARCH_ENGINE, searchEngine);
    }
}
