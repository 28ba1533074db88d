/*
 * Gives the latest stored reading for one factor type.
 */
package com.calnobex.commons.application.modules.io.searchengine.data.api;

import com.calnobex.factors.FactorType;

public interface IPopularityMap {
    ISearchEngineFactor getFactor(FactorType<?> type);
}
