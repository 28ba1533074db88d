package com.calnobex.linkexchange.data.model.prospecting.filtering;

/** The range filter on the domain InLink Rank. */
public class DomainInLinkRankFilterSettings extends MetricFilterSettings<Integer> {
    public DomainInLinkRankFilterSettings(boolean enabled, Integer leftValue, Integer rightValue) {
        super(enabled, leftValue, rightValue);
    }
}
