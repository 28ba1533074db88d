/*
 * Names each stored metric range filter by key and ties each key to the MetricFilter constant of
 * the same name.
 */
package com.calnobex.linkexchange.data.prospecting;

/** The key of one stored metric range filter. */
public enum MetricWrappedStorageKey {
    DOMAIN_IN_LINK_RANK(MetricFilter.DOMAIN_IN_LINK_RANK),
    IN_LINK_RANK(MetricFilter.IN_LINK_RANK),
    ORGANIC_TRAFFIC(MetricFilter.ORGANIC_TRAFFIC);

    /**
     * The same-named MetricFilter constant, fixed per constant at declaration.
     */
    private final MetricFilter metricFilter;

    MetricWrappedStorageKey(MetricFilter metricFilter) {
        this.metricFilter = metricFilter;
    }

    public MetricFilter getMetricFilter() {
        return metricFilter;
    }
}
