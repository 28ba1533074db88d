/*
 * Adds a keyword list to the competitor search settings inherited from the parent class.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.ModifiableField;

/** The stored settings of the topic competitors search: the country of the rankings. */
public class TopTopicCompetitorsStorageSettings extends TopCompetitorsStorageSettings {
    /**
     * Stored under the name keywords; renaming it loses saved lists.
     */
    private static final ModifiableField<TopTopicCompetitorsStorageSettings, KeywordList> KEYWORDS = new ModifiableField<>("keywords", TopTopicCompetitorsStorageSettings.class, KeywordList.class);

    public TopTopicCompetitorsStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * A new record gets its own empty keyword list; loading by id reads the stored one instead.
     */
    public TopTopicCompetitorsStorageSettings(Record parent) {
        super(parent);
        set(KEYWORDS, new KeywordList(this));
    }

    public KeywordList getKeywords() {
        return get(KEYWORDS);
    }
}
