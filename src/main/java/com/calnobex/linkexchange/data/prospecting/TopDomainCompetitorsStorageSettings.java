package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.util.UnicodeURL;

/** The stored settings of the domain competitors search: the site and the country of its rankings. */
public class TopDomainCompetitorsStorageSettings extends ProspectingMethodStorageSettings {
    private static final ModifiableField<TopDomainCompetitorsStorageSettings, UnicodeURL> URL = new ModifiableField<>("url", TopDomainCompetitorsStorageSettings.class, UnicodeURL.class);
    private static final StringValueField<TopDomainCompetitorsStorageSettings> COUNTRY = new StringValueField<>("country", TopDomainCompetitorsStorageSettings.class);
    private static final ModifiableField<TopDomainCompetitorsStorageSettings, Device> DEVICE = new ModifiableField<>("deviceType", TopDomainCompetitorsStorageSettings.class, Device.class, Device.DESKTOP);
    private static final ModifiableField<TopDomainCompetitorsStorageSettings, Scope> SCOPE = new ModifiableField<>("scopeType", TopDomainCompetitorsStorageSettings.class, Scope.class, Scope.DOMAIN);
    private static final ModifiableField<TopDomainCompetitorsStorageSettings, Rank> RANK = new ModifiableField<>("rankType", TopDomainCompetitorsStorageSettings.class, Rank.class, Rank.TOP_10);

    public TopDomainCompetitorsStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    public TopDomainCompetitorsStorageSettings(Record parent) {
        super(parent);
    }

    public UnicodeURL getUrl() {
        return get(URL);
    }

    public void setUrl(UnicodeURL url) {
        set(URL, url);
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
}
