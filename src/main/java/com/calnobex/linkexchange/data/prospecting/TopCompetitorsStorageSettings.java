/*
 * Holds the stored settings shared by competitor searches: country, device, scope and ranking
 * depth. Each is read and written through a typed field of the record, and the domain and topic
 * searches extend the class with fields of their own.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;

/** The stored settings of a top competitors search: the country, device, scope and depth of the rankings. */
public class TopCompetitorsStorageSettings extends ProspectingMethodStorageSettings {
    /**
     * No default is given for the country, unlike the three fields below.
     */
    private static final StringValueField<TopCompetitorsStorageSettings> COUNTRY = new StringValueField<>("country", TopCompetitorsStorageSettings.class);
    /**
     * These are stored as deviceType, scopeType and rankType, names that differ from the
     * constants. Unset, they read as DESKTOP, DOMAIN and TOP_10.
     */
    private static final ModifiableField<TopCompetitorsStorageSettings, Device> DEVICE = new ModifiableField<>("deviceType", TopCompetitorsStorageSettings.class, Device.class, Device.DESKTOP);
    private static final ModifiableField<TopCompetitorsStorageSettings, Scope> SCOPE = new ModifiableField<>("scopeType", TopCompetitorsStorageSettings.class, Scope.class, Scope.DOMAIN);
    private static final ModifiableField<TopCompetitorsStorageSettings, Rank> RANK = new ModifiableField<>("rankType", TopCompetitorsStorageSettings.class, Rank.class, Rank.TOP_10);

    public TopCompetitorsStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    public TopCompetitorsStorageSettings(Record parent) {
        super(parent);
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

    /**
     * Writes the same field that getScopeType reads, despite the shorter name.
     */
    public void setScope(Scope scope) {
        set(SCOPE, scope);
    }

    public Rank getRankType() {
        return get(RANK);
    }

    public void setRankType(Rank rank) {
        set(RANK, rank);
    }
}
