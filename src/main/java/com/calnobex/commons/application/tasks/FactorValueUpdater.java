package com.calnobex.commons.application.tasks;

import com.calnobex.factors.SearchEngineFactorType;

/** Takes the value found for a factor. */
public interface FactorValueUpdater<T extends Comparable> {
    void updateValue(SearchEngineFactorType<T> factor, T value);
}
