package com.calnobex.linkexchange.util;

import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * Predicates collections that can be used to accept specific {@link SearchEngineFactorType}'s
 */
public class LinkAssistantFactorsAcceptors {

    private static final Predicate<SearchEngineFactorType<? extends Comparable<?>>> projectFactorsFilter = new Predicate<SearchEngineFactorType<? extends Comparable<?>>>() {
        @Override
        public boolean test(SearchEngineFactorType<? extends Comparable<?>> type) {
            return !(factorTypes.contains(type));
        }
        private final List<SearchEngineFactorType<? extends Comparable<?>>> factorTypes = Arrays.asList(
                SearchEngineFactorsList.DOMAIN_TWITTER_FACTOR_TYPE,
                SearchEngineFactorsList.DOMAIN_FACEBOOK_FACTOR_TYPE,
                SearchEngineFactorsList.DOMAIN_GOOGLE_PLUS_ONE_FACTOR_TYPE,
                SearchEngineFactorsList.DOMAIN_LINKEDIN_SHARES_FACTOR_TYPE,
                SearchEngineFactorsList.DOMAIN_PINTEREST_PINS_FACTOR_TYPE
        );
    };

    private static final Predicate<SearchEngineFactorType<? extends Comparable<?>>> prospectFactorsFilter = new Predicate<SearchEngineFactorType<? extends Comparable<?>>>() {
        private final List<SearchEngineFactorType<? extends Comparable<?>>> factorTypes = Arrays.asList(
                SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE,
                SearchEngineFactorsList.EXTERNAL_LINKS_FACTOR_TYPE,
                SearchEngineFactorsList.GOOGLE_CACHE_DATE_FACTOR_TYPE,
                SearchEngineFactorsList.BING_CACHE_DATE_FACTOR_TYPE,
                SearchEngineFactorsList.YAHOO_CACHE_DATE_FACTOR_TYPE,
                SearchEngineFactorsList.YANDEX_CACHE_DATE_FACTOR_TYPE
        );

        @Override
        public boolean test(SearchEngineFactorType<? extends Comparable<?>> type) {
            return projectFactorsFilter.test(type) && !factorTypes.contains(type);
        }
    };

    private static final Predicate<SearchEngineFactorType<? extends Comparable<?>>> backlinkFactorsFilter = new Predicate<SearchEngineFactorType<? extends Comparable<?>>>() {
        private final List<SearchEngineFactorType<? extends Comparable<?>>> factorTypes = Arrays.asList(
                SearchEngineFactorsList.GOOGLE_INDEXED_PAGES_FACTOR_TYPE,
                SearchEngineFactorsList.BING_INDEXED_PAGES_FACTOR_TYPE,
                SearchEngineFactorsList.YAHOO_INDEXED_PAGES_FACTOR_TYPE,
                SearchEngineFactorsList.YANDEX_INDEXED_PAGES_FACTOR_TYPE
        );

        @Override
        public boolean test(SearchEngineFactorType<? extends Comparable<?>> type) {
            return projectFactorsFilter.test(type) && !factorTypes.contains(type);
        }
    };

    /**
     * Retrieve {@link Predicate} to filter out project {@link SearchEngineFactorType}'s that should not be used. Such as social factors
     */
    public static Predicate<SearchEngineFactorType<? extends Comparable<?>>> getProjectFactorsFilter() {
        return projectFactorsFilter;
    }

    /**
     * Retrieve {@link Predicate} to filter out prospect {@link SearchEngineFactorType}'s that should not be used, such as social, link count and cache date factors.
     */
    public static Predicate<SearchEngineFactorType<? extends Comparable<?>>> getProspectFactorsFilter() {
        return projectFactorsFilter.and(prospectFactorsFilter);
    }

    /**
     * Retrieve {@link Predicate} to filter out backlink {@link SearchEngineFactorType}'s that should not be used, such as social and indexed pages factors.
     */
    public static Predicate<SearchEngineFactorType<? extends Comparable<?>>> getBacklinkFactorsFilter() {
        return projectFactorsFilter.and(backlinkFactorsFilter);
    }
}
