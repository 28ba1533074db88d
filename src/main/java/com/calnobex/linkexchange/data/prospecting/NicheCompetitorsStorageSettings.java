/*
 * Extends the common search method settings with the site URL and a country string, keeping the
 * inherited additional-settings and quality-filter children.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.util.UnicodeURL;

/** The stored settings of the niche competitors search: the site and the country of its rankings. */
public class NicheCompetitorsStorageSettings extends ProspectingMethodStorageSettings {
    private static final ModifiableField<NicheCompetitorsStorageSettings, UnicodeURL> URL = new ModifiableField<>("url", NicheCompetitorsStorageSettings.class, UnicodeURL.class);
    /**
     * The country is a plain string with no validation here.
     */
    private static final StringValueField<NicheCompetitorsStorageSettings> COUNTRY = new StringValueField<>("country", NicheCompetitorsStorageSettings.class);

    public NicheCompetitorsStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * The superclass constructor creates the additional and filter children; nothing else is set,
     * so the URL and country fields hold nothing until their setters run.
     */
    public NicheCompetitorsStorageSettings(Record parent) {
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
}
