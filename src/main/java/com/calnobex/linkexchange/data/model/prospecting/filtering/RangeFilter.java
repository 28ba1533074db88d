package com.calnobex.linkexchange.data.model.prospecting.filtering;

import java.io.Serializable;

/** One chip of the feed filter: values from min to max. */
public class RangeFilter<T> implements Serializable {
    private final T min;
    private final T max;

    public RangeFilter(T min, T max) {
        this.min = min;
        this.max = max;
    }

    public T getMin() {
        return min;
    }

    public T getMax() {
        return max;
    }
}
