/*
 * Holds a search's quality filters: one mutable top-N setting and a per-metric map of range
 * filters keyed by MetricWrappedKey.
 */
package com.calnobex.linkexchange.data.model.prospecting.filtering;

import java.util.EnumMap;
import java.util.Map;

/** The quality filters of a prospecting search: the metric ranges and the "top N" filter. */
public class FilterSettings {
    private TopMetricFilterSettings topMetricFilterSettings = new TopMetricFilterSettings();
    /**
     * Final EnumMap: get returns null for a key never put, put replaces the earlier entry, and the
     * wildcard type means callers must cast to the subclass for that key.
     */
    private final Map<MetricWrappedKey, MetricFilterSettings<?>> metricSettings = new EnumMap<>(MetricWrappedKey.class);

    public TopMetricFilterSettings getTopMetricFilterSettings() {
        return topMetricFilterSettings;
    }

    public void setTopMetricFilterSettings(TopMetricFilterSettings topMetricFilterSettings) {
        this.topMetricFilterSettings = topMetricFilterSettings;
    }

    public void putMetricSettings(MetricWrappedKey key, MetricFilterSettings<?> settings) {
        metricSettings.put(key, settings);
    }

    public MetricFilterSettings<?> getMetricSettings(MetricWrappedKey key) {
        return metricSettings.get(key);
    }
}
