package com.calnobex.commons.application.data.record;

import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.factors.FactorType;

/** Something whose ranking factors have been checked. */
public interface FactorStorage {
    /** The factor's last value, or null. */
    <T extends Comparable> ISearchEngineFactor<T> getRankingFactor(FactorType<T> type);
}
