/*
 * Stores the backlinks gap search settings as a record whose one added field is the target URL, on
 * top of ProspectingMethodStorageSettings.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.util.UnicodeURL;

/** The stored settings of the backlinks gap search: the site compared with its competitors. */
public class BacklinksGapOneStepStorageSettings extends ProspectingMethodStorageSettings {
    private static final ModifiableField<BacklinksGapOneStepStorageSettings, UnicodeURL> TARGET_URL = new ModifiableField<>("targetUrl", BacklinksGapOneStepStorageSettings.class, UnicodeURL.class);

    public BacklinksGapOneStepStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * Unlike the keyword and tag settings, neither constructor sets a field; the target URL exists
     * only once setTargetUrl stores it.
     */
    public BacklinksGapOneStepStorageSettings(Record parent) {
        super(parent);
    }

    public UnicodeURL getTargetUrl() {
        return get(TARGET_URL);
    }

    public void setTargetUrl(UnicodeURL targetUrl) {
        set(TARGET_URL, targetUrl);
    }
}
