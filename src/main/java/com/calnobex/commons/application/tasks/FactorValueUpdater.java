package com.calnobex.commons.application.tasks;

import com.calnobex.factors.SearchEngineFactorType;

/** Takes the value found for a factor. */
public interface FactorValueUpdater<T> {
    void updateValue(SearchEngineFactorType factor, T value);
}
