package com.calnobex.linkexchange.data.model.prospecting.filtering;

/** The key of one metric range filter in a FilterSettings. */
public enum MetricWrappedKey {
    DOMAIN_IN_LINK_RANK(MetricFilter.DOMAIN_IN_LINK_RANK),
    IN_LINK_RANK(MetricFilter.IN_LINK_RANK),
    ORGANIC_TRAFFIC(MetricFilter.ORGANIC_TRAFFIC);

    private final MetricFilter metricFilter;

    MetricWrappedKey(MetricFilter metricFilter) {
        this.metricFilter = metricFilter;
    }

    public MetricFilter getMetricFilter() {
        return metricFilter;
    }
}
