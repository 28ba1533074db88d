package com.calnobex.linkexchange.data.model.prospecting.filtering;

/** The range filter on the InLink Rank. */
public class InLinkRankFilterSettings extends MetricFilterSettings<Integer> {
    public InLinkRankFilterSettings(boolean enabled, Integer leftValue, Integer rightValue) {
        super(enabled, leftValue, rightValue);
    }
}
