package com.calnobex.linkexchange.data.model.prospecting.filtering;

/** The metric a "top N" filter orders prospects by. */
public enum MetricFilter {
    DOMAIN_IN_LINK_RANK,
    IN_LINK_RANK,
    ORGANIC_TRAFFIC
}
