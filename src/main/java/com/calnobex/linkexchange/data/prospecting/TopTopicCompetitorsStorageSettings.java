package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.StringValueField;

/** The stored settings of the topic competitors search: the country of the rankings. */
public class TopTopicCompetitorsStorageSettings extends ProspectingMethodStorageSettings {
    private static final StringValueField<TopTopicCompetitorsStorageSettings> COUNTRY = new StringValueField<>("country", TopTopicCompetitorsStorageSettings.class);

    public TopTopicCompetitorsStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    public TopTopicCompetitorsStorageSettings(Record parent) {
        super(parent);
    }

    public String getCountry() {
        return get(COUNTRY);
    }

    public void setCountry(String country) {
        set(COUNTRY, country);
    }
}
