/*
 * Builds a fresh, changeable list of five default factor types, in a fixed order, each time it is
 * constructed.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;

import java.util.ArrayList;

/** The page factors a new project checks for its partners. */
public class DefaultSearchEngineFactorTypes extends ArrayList<SearchEngineFactorType<? extends Comparable>> {
    public DefaultSearchEngineFactorTypes() {
        add(SearchEngineFactorsList.PAGE_GOOGLE_PR);
        add(SearchEngineFactorsList.BLEX_PAGE_RANK);
        // Partner.getUnsafeLinkValue reads this factor and the total links factor from the
        // backlink map, so a link value needs both of them.
        add(SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE);
        add(SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE);
        add(SearchEngineFactorsList.EXTERNAL_LINKS_FACTOR_TYPE);
    }
}
