/*
 * Adds the searched site's address to the competitor search settings; country, device, scope and
 * depth come from the parent class.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.util.UnicodeURL;

/** The stored settings of the domain competitors search: the site and the country of its rankings. */
public class TopDomainCompetitorsStorageSettings extends TopCompetitorsStorageSettings {
    /**
     * Unlike the inherited fields, the URL has no default value.
     */
    private static final ModifiableField<TopDomainCompetitorsStorageSettings, UnicodeURL> URL = new ModifiableField<>("url", TopDomainCompetitorsStorageSettings.class, UnicodeURL.class);

    public TopDomainCompetitorsStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * Creates the settings under a parent record; the inherited fields start at their defaults.
     */
    public TopDomainCompetitorsStorageSettings(Record parent) {
        super(parent);
    }

    public UnicodeURL getUrl() {
        return get(URL);
    }

    public void setUrl(UnicodeURL url) {
        set(URL, url);
    }
}
