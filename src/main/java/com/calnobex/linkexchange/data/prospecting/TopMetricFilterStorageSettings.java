/*
 * Stores a filter that keeps a limited number of results ranked by one metric: whether it is on,
 * the limit, and the metric.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.ModifiableField;

/** The stored "top N by a metric" filter. */
public class TopMetricFilterStorageSettings extends RecordBean {
    /**
     * Reads false until set, so a new filter starts switched off.
     */
    private static final BooleanValueField<TopMetricFilterStorageSettings> ENABLED = new BooleanValueField<>("enabled", TopMetricFilterStorageSettings.class, false);
    /**
     * No default is given, so the limit is an Integer that callers should check for null before
     * unboxing.
     */
    private static final ModifiableField<TopMetricFilterStorageSettings, Integer> LIMIT = new ModifiableField<>("limit", TopMetricFilterStorageSettings.class, Integer.class);
    /**
     * The metric reads as DOMAIN_IN_LINK_RANK until another is set.
     */
    private static final ModifiableField<TopMetricFilterStorageSettings, MetricFilter> METRIC_FILTER = new ModifiableField<>("metricFilter", TopMetricFilterStorageSettings.class, MetricFilter.class, MetricFilter.DOMAIN_IN_LINK_RANK);

    public TopMetricFilterStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    public TopMetricFilterStorageSettings(Record parent) {
        super(parent);
    }

    /**
     * Returns a primitive; the field's false default keeps this from unboxing null.
     */
    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setEnabled(boolean enabled) {
        set(ENABLED, enabled);
    }

    public Integer getLimit() {
        return get(LIMIT);
    }

    public void setLimit(Integer limit) {
        set(LIMIT, limit);
    }

    public MetricFilter getMetricFilter() {
        return get(METRIC_FILTER);
    }

    public void setMetricFilter(MetricFilter metricFilter) {
        set(METRIC_FILTER, metricFilter);
    }
}
