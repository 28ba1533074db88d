package com.calnobex.linkexchange.data.prospecting;

/** The metric of a stored "top N" filter. */
public enum MetricFilter {
    DOMAIN_IN_LINK_RANK,
    IN_LINK_RANK,
    ORGANIC_TRAFFIC
}
