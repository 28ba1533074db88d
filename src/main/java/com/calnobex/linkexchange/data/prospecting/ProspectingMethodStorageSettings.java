/*
 * Groups one search method's stored settings into two child records, additional settings and
 * quality filters. Building it from a parent record builds the whole tree: FilterStorageSettings
 * adds its top-metric settings and a MetricFilterMap, which adds the three metric range filters.
 * Subclasses such as the niche competitors settings add their own fields on top of this.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;

/** The stored settings of one prospecting search method: its additional settings and its quality filters. */
public class ProspectingMethodStorageSettings extends RecordBean {
    private static final ModifiableField<ProspectingMethodStorageSettings, AdditionalStorageSettings> ADDITIONAL_SETTINGS = new ModifiableField<>("additionalSettings", ProspectingMethodStorageSettings.class, AdditionalStorageSettings.class);
    private static final ModifiableField<ProspectingMethodStorageSettings, FilterStorageSettings> FILTER_SETTINGS = new ModifiableField<>("filterSettings", ProspectingMethodStorageSettings.class, FilterStorageSettings.class);

    public ProspectingMethodStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * Both children get this record as their parent; the database constructor above creates
     * neither.
     */
    public ProspectingMethodStorageSettings(Record parent) {
        super(parent);
        set(ADDITIONAL_SETTINGS, new AdditionalStorageSettings(this));
        set(FILTER_SETTINGS, new FilterStorageSettings(this));
    }

    public AdditionalStorageSettings getAdditionalSettings() {
        return get(ADDITIONAL_SETTINGS);
    }

    public FilterStorageSettings getFilterSettings() {
        return get(FILTER_SETTINGS);
    }
}
