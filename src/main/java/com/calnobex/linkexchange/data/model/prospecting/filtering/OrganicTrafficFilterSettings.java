package com.calnobex.linkexchange.data.model.prospecting.filtering;

/** The range filter on the organic traffic. */
public class OrganicTrafficFilterSettings extends MetricFilterSettings<Long> {
    public OrganicTrafficFilterSettings(boolean enabled, Long leftValue, Long rightValue) {
        super(enabled, leftValue, rightValue);
    }
}
