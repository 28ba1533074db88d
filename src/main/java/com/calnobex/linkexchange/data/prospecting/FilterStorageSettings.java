/*
 * Holds a search method's quality filters as two child records: the top-metric settings and a
 * MetricFilterMap of per-metric range filters. The parent-record constructor creates both with
 * this record as their parent, and the map in turn builds its three range filters.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;

/** The stored quality filters of a prospecting search. */
public class FilterStorageSettings extends RecordBean {
    private static final ModifiableField<FilterStorageSettings, TopMetricFilterStorageSettings> TOP_METRIC = new ModifiableField<>("topMetricFilterSettings", FilterStorageSettings.class, TopMetricFilterStorageSettings.class);
    private static final ModifiableField<FilterStorageSettings, MetricFilterMap> METRIC_FILTERS = new ModifiableField<>("metricFilterMap", FilterStorageSettings.class, MetricFilterMap.class);

    public FilterStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    public FilterStorageSettings(Record parent) {
        super(parent);
        set(TOP_METRIC, new TopMetricFilterStorageSettings(this));
        set(METRIC_FILTERS, new MetricFilterMap(this));
    }

    public TopMetricFilterStorageSettings getTopMetricFilterSettings() {
        return get(TOP_METRIC);
    }

    /**
     * Callers reach a single metric's range filter by passing a MetricWrappedStorageKey to
     * MetricFilterMap.get.
     */
    public MetricFilterMap getMetricFilterMap() {
        return get(METRIC_FILTERS);
    }
}
