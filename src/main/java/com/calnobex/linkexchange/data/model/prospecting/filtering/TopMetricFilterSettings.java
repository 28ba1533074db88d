/*
 * Mutable settings for keeping the best N prospects by one metric; nothing ties the limit to the
 * metric or checks its range.
 */
package com.calnobex.linkexchange.data.model.prospecting.filtering;

/** Keep only the best N prospects by one metric. */
public class TopMetricFilterSettings {
    private boolean enabled;
    private MetricFilter metricFilter = MetricFilter.DOMAIN_IN_LINK_RANK;
    private Integer limit;

    /**
     * Leaves the filter disabled, on DOMAIN_IN_LINK_RANK, with a null limit.
     */
    public TopMetricFilterSettings() {
    }

    /**
     * Stores all three as given, so a null metricFilter here overrides the field's default.
     */
    public TopMetricFilterSettings(boolean enabled, MetricFilter metricFilter, Integer limit) {
        this.enabled = enabled;
        this.metricFilter = metricFilter;
        this.limit = limit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public MetricFilter getMetricFilter() {
        return metricFilter;
    }

    public void setMetricFilter(MetricFilter metricFilter) {
        this.metricFilter = metricFilter;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }
}
