package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;

/** The stored settings of the topic competitors search: the country of the rankings. */
public class TopTopicCompetitorsStorageSettings extends ProspectingMethodStorageSettings {
    private static final StringValueField<TopTopicCompetitorsStorageSettings> COUNTRY = new StringValueField<>("country", TopTopicCompetitorsStorageSettings.class);
    private static final ModifiableField<TopTopicCompetitorsStorageSettings, Device> DEVICE = new ModifiableField<>("deviceType", TopTopicCompetitorsStorageSettings.class, Device.class, Device.DESKTOP);
    private static final ModifiableField<TopTopicCompetitorsStorageSettings, Scope> SCOPE = new ModifiableField<>("scopeType", TopTopicCompetitorsStorageSettings.class, Scope.class, Scope.DOMAIN);
    private static final ModifiableField<TopTopicCompetitorsStorageSettings, Rank> RANK = new ModifiableField<>("rankType", TopTopicCompetitorsStorageSettings.class, Rank.class, Rank.TOP_10);
    private static final ModifiableField<TopTopicCompetitorsStorageSettings, KeywordList> KEYWORDS = new ModifiableField<>("keywords", TopTopicCompetitorsStorageSettings.class, KeywordList.class);

    public TopTopicCompetitorsStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    public TopTopicCompetitorsStorageSettings(Record parent) {
        super(parent);
        set(KEYWORDS, new KeywordList(this));
    }

    public String getCountry() {
        return get(COUNTRY);
    }

    public void setCountry(String country) {
        set(COUNTRY, country);
    }

    public Device getDeviceType() {
        return get(DEVICE);
    }

    public void setDeviceType(Device device) {
        set(DEVICE, device);
    }

    public Scope getScopeType() {
        return get(SCOPE);
    }

    public void setScope(Scope scope) {
        set(SCOPE, scope);
    }

    public Rank getRankType() {
        return get(RANK);
    }

    public void setRankType(Rank rank) {
        set(RANK, rank);
    }

    public KeywordList getKeywords() {
        return get(KEYWORDS);
    }
}
