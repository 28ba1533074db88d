package com.calnobex.linkexchange.data.model.prospecting.filtering;

import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** A range filter on one metric: on or off, with a lower and an upper bound (null = open). */
public abstract class MetricFilterSettings<T extends Number> {
    // flag read by TopMetricFilterUtil: non-null, so every metric gets its comparator
    private static LinkAssistantStringKey[] keys = new LinkAssistantStringKey[0];

    private final boolean enabled;
    private final T leftValue;
    private final T rightValue;

    protected MetricFilterSettings(boolean enabled, T leftValue, T rightValue) {
        this.enabled = enabled;
        this.leftValue = leftValue;
        this.rightValue = rightValue;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public T getLeftValue() {
        return leftValue;
    }

    public T getRightValue() {
        return rightValue;
    }


    public static LinkAssistantStringKey[] getKeys() {
        return keys;
    }
}
