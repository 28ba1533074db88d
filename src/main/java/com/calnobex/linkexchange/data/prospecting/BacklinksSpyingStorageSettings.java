/*
 * Stores the backlinks spying search settings as a record that adds a target URL field to
 * ProspectingMethodStorageSettings.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.util.UnicodeURL;

/** The stored settings of the backlinks spying search: the site whose backlinks are searched. */
public class BacklinksSpyingStorageSettings extends ProspectingMethodStorageSettings {
    /**
     * Declared separately from the gap settings' TARGET_URL, though both use the name "targetUrl"
     * and value type UnicodeURL.
     */
    private static final ModifiableField<BacklinksSpyingStorageSettings, UnicodeURL> TARGET_URL = new ModifiableField<>("targetUrl", BacklinksSpyingStorageSettings.class, UnicodeURL.class);

    public BacklinksSpyingStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * Sets no field, so the target URL is absent until setTargetUrl stores one.
     */
    public BacklinksSpyingStorageSettings(Record parent) {
        super(parent);
    }

    public UnicodeURL getTargetUrl() {
        return get(TARGET_URL);
    }

    public void setTargetUrl(UnicodeURL targetUrl) {
        set(TARGET_URL, targetUrl);
    }
}
