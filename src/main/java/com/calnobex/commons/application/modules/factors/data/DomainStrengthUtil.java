/*
 * Turns the last BLEX_DOMAIN_RANK value of a popularity history into the strength number that the
 * domain strength panel shows.
 */
package com.calnobex.commons.application.modules.factors.data;

import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityHistoryMap;
import com.calnobex.factors.SearchEngineFactorsList;

public final class DomainStrengthUtil {
    private DomainStrengthUtil() {
    }

    /** The domain's strength from 0 to 10: its last checked backlink-index domain rank (0 to 100) over ten; -1 when unchecked. */
    public static double getStrength(IPopularityHistoryMap historyMap) {
        SearchEngineFactor factor = historyMap == null ? null
                : historyMap.getPopularityHistory(SearchEngineFactorsList.BLEX_DOMAIN_RANK).getLastRankingFactor();
        // A null history, an unchecked factor and a non-numeric value all give -1.
        if (factor == null || !(factor.getFactorValue() instanceof Number)) {
            return -1;
        }
        // For example, a rank of 45 gives 4.5.
        return ((Number) factor.getFactorValue()).doubleValue() / 10;
    }
}
