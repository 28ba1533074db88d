/*
 * Gives the history of one factor type, as PopularityHistoryMap does with its lazy creation.
 */
package com.calnobex.commons.application.modules.io.searchengine.data.api;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistory;
import com.calnobex.factors.FactorType;

public interface IPopularityHistoryMap {
    PopularityHistory getPopularityHistory(FactorType<?> type);
}
