package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.ModifiableField;

/** The stored settings of a search-engine prospecting search: its keywords. */
public class AdvancedSearchStorageSettings extends ProspectingMethodStorageSettings {
    private static final ModifiableField<AdvancedSearchStorageSettings, KeywordList> KEYWORDS = new ModifiableField<>("keywords", AdvancedSearchStorageSettings.class, KeywordList.class);

    public AdvancedSearchStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    public AdvancedSearchStorageSettings(Record parent) {
        super(parent);
        set(KEYWORDS, new KeywordList(this));
    }

    public KeywordList getKeywords() {
        return get(KEYWORDS);
    }
}
