/*
 * Holds, as a read-only list, the domain ranking factors that SearchEngineFactorsList supplies,
 * built once when the class loads.
 */
package com.calnobex.commons.application.modules.factors.data;

import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;

import java.util.Collections;
import java.util.List;

/** Which factors are checked unless the user chooses others. */
public final class SEOFactorsSettings {
    /**
     * unmodifiableList wraps the list, so callers cannot add or remove through it.
     */
    public static final List<SearchEngineFactorType> DEFAULT_DOMAIN_FACTORS =
            Collections.unmodifiableList(SearchEngineFactorsList.getInstance().getDomainRankingFactors());

    private SEOFactorsSettings() {
    }
}
