/*
 * Builds one shared set of factor type constants at class load. Each initializer registers its new
 * type through ranking(), which appends it to RANKING and then to ALL, or through other(), which
 * appends it to ALL only. Both lists therefore follow declaration order, with page factors first,
 * then domain factors, and the two non-ranking types last in ALL. The instance methods only read
 * these lists: select filters RANKING by the domain flag and an optional predicate, and the lookup
 * by key scans ALL.
 */
package com.calnobex.factors;

import com.calnobex.factors.data.AlexaPopularityResult;
import com.calnobex.factors.data.BlexCompositeRankResult;
import com.calnobex.factors.data.IMozAuthorityResult;
import com.calnobex.factors.data.PageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Every factor type the program knows, in column order; page and domain ranking factors apart.
 */
public class SearchEngineFactorsList {
    /**
     * Ranking factors in declaration order. Both lists must be declared and initialised above
     * every constant, because static initializers run top to bottom and the first ranking() call
     * would otherwise find a null list.
     */
    private static final List<SearchEngineFactorType> RANKING = new ArrayList<>();
    /**
     * Every declared type, ranking or not; the lookup by type key searches here.
     */
    private static final List<SearchEngineFactorType> ALL = new ArrayList<>();

    /** A factor whose value is the date a search engine last cached the page. */
    public static class CacheDateFactorType extends SearchEngineFactorType<Long> {
        /**
         * Cache dates are stored as Long and are always page factors, never domain factors.
         */
        public CacheDateFactorType(String type) {
            super(type, Long.class, false);
        }
    }

    /**
     * Page factors: each is built with domainFactor false, so getPageRankingFactors returns them
     * in this order.
     */
    public static final SearchEngineFactorType<Integer> PAGE_GOOGLE_PR = ranking("page_google_pr", Integer.class, false);
    public static final SearchEngineFactorType<Integer> BLEX_PAGE_RANK = ranking("blex_page_rank", Integer.class, false);
    public static final SearchEngineFactorType<IMozAuthorityResult> MOZ_AUTHORITY_FACTOR_TYPE = ranking("moz_authority", IMozAuthorityResult.class, false);
    public static final SearchEngineFactorType<Integer> TOTAL_LINKS_FACTOR_TYPE = ranking("total_links", Integer.class, false);
    public static final SearchEngineFactorType<Integer> EXTERNAL_LINKS_FACTOR_TYPE = ranking("external_links", Integer.class, false);
    public static final CacheDateFactorType GOOGLE_CACHE_DATE_FACTOR_TYPE = ranking(new CacheDateFactorType("google_cache_date"));
    public static final CacheDateFactorType BING_CACHE_DATE_FACTOR_TYPE = ranking(new CacheDateFactorType("bing_cache_date"));
    public static final CacheDateFactorType YAHOO_CACHE_DATE_FACTOR_TYPE = ranking(new CacheDateFactorType("yahoo_cache_date"));
    public static final CacheDateFactorType YANDEX_CACHE_DATE_FACTOR_TYPE = ranking(new CacheDateFactorType("yandex_cache_date"));
    public static final SearchEngineFactorType<Long> PAGE_FACEBOOK_FACTOR_TYPE = ranking("page_facebook", Long.class, false);
    public static final SearchEngineFactorType<Long> PAGE_TWITTER_FACTOR_TYPE = ranking("page_twitter", Long.class, false);
    public static final SearchEngineFactorType<Integer> PAGE_GOOGLE_PLUS_ONE_FACTOR_TYPE = ranking("page_google_plus_one", Integer.class, false);
    public static final SearchEngineFactorType<Integer> PAGE_LINKEDIN_SHARES_FACTOR_TYPE = ranking("page_linkedin_shares", Integer.class, false);
    public static final SearchEngineFactorType<Integer> PAGE_PINTEREST_PINS_FACTOR_TYPE = ranking("page_pinterest_pins", Integer.class, false);
    public static final SearchEngineFactorType<Integer> STUMBLEUPON_FACTOR_TYPE = ranking("stumbleupon", Integer.class, false);
    public static final SearchEngineFactorType<Long> PAGE_DIIGO_MENTION = ranking("page_diigo_mention", Long.class, false);
    public static final SearchEngineFactorType<Boolean> PAGE_YANDEX_CATALOG_FACTOR_TYPE = ranking("page_yandex_catalog", Boolean.class, false);

    /**
     * Domain factors: built with domainFactor true, so getDomainRankingFactors returns these. A
     * constant added anywhere in this block takes that place in both lists.
     */
    public static final SearchEngineFactorType<Integer> DOMAIN_GOOGLE_PR = ranking("domain_google_pr", Integer.class, true);
    public static final SearchEngineFactorType<Integer> BLEX_DOMAIN_RANK = ranking("blex_domain_rank", Integer.class, true);
    public static final SearchEngineFactorType<AlexaPopularityResult> ALEXA = ranking("alexa", AlexaPopularityResult.class, true);
    public static final SearchEngineFactorType<Date> DOMAIN_AGE_FACTOR_TYPE = ranking("domain_age", Date.class, true);
    public static final SearchEngineFactorType<Comparable> DOMAIN_IP_FACTOR_TYPE = ranking("domain_ip", Comparable.class, true);
    public static final SearchEngineFactorType<Long> GOOGLE_INDEXED_PAGES_FACTOR_TYPE = ranking("google_indexed_pages", Long.class, true);
    public static final SearchEngineFactorType<Long> BING_INDEXED_PAGES_FACTOR_TYPE = ranking("bing_indexed_pages", Long.class, true);
    public static final SearchEngineFactorType<Long> YAHOO_INDEXED_PAGES_FACTOR_TYPE = ranking("yahoo_indexed_pages", Long.class, true);
    public static final SearchEngineFactorType<Long> YANDEX_INDEXED_PAGES_FACTOR_TYPE = ranking("yandex_indexed_pages", Long.class, true);
    public static final SearchEngineFactorType<Integer> YANDEX_SITE_QUALITY_INDEX = ranking("yandex_site_quality_index", Integer.class, true);
    public static final SearchEngineFactorType<Long> SITEANALYTICS_TRAFFIC_FACTOR_TYPE = ranking("siteanalytics_traffic", Long.class, true);
    public static final SearchEngineFactorType<Long> SITEANALYTICS_COMPETE_FACTOR_TYPE = ranking("siteanalytics_compete", Long.class, true);
    public static final SearchEngineFactorType<Long> GOOGLE_PAGE_POP = ranking("google_page_pop", Long.class, true);
    public static final SearchEngineFactorType<Long> YAHOO_PAGE_POP = ranking("yahoo_page_pop", Long.class, true);
    public static final SearchEngineFactorType<Boolean> DMOZ_PRESENCE_FACTOR_TYPE = ranking("dmoz_presence", Boolean.class, true);
    public static final SearchEngineFactorType<Boolean> YAHOO_PRESENCE_FACTOR_TYPE = ranking("yahoo_presence", Boolean.class, true);
    public static final SearchEngineFactorType<Long> DOMAIN_FACEBOOK_FACTOR_TYPE = ranking("domain_facebook", Long.class, true);
    public static final SearchEngineFactorType<Long> DOMAIN_TWITTER_FACTOR_TYPE = ranking("domain_twitter", Long.class, true);
    public static final SearchEngineFactorType<Integer> DOMAIN_GOOGLE_PLUS_ONE_FACTOR_TYPE = ranking("domain_google_plus_one", Integer.class, true);
    public static final SearchEngineFactorType<Integer> DOMAIN_LINKEDIN_SHARES_FACTOR_TYPE = ranking("domain_linkedin_shares", Integer.class, true);
    public static final SearchEngineFactorType<Integer> DOMAIN_PINTEREST_PINS_FACTOR_TYPE = ranking("domain_pinterest_pins", Integer.class, true);

    /** Not ranking factors: the page's title and description, and both backlink-index ranks at once. */
    public static final SearchEngineFactorType<PageInfo> EXTRA_PAGE_INFO_FACTOR_TYPE = other(new SearchEngineFactorType<>("extra_page_info", PageInfo.class, false));
    /**
     * Registered through other(), so it can be found by key in ALL but never appears in RANKING or
     * in any ranking list.
     */
    public static final SearchEngineFactorType<BlexCompositeRankResult> COMPOSITE_PAGE_RANK = other(new SearchEngineFactorType<>("composite_page_rank", BlexCompositeRankResult.class, false));

    /**
     * Created after all constants, so both lists are complete when any caller gets the instance.
     */
    private static final SearchEngineFactorsList INSTANCE = new SearchEngineFactorsList();

    public static SearchEngineFactorsList getInstance() {
        return INSTANCE;
    }

    /**
     * Shortcut for plain types: wraps the key, value class and domain flag in a new
     * SearchEngineFactorType and registers it as a ranking factor.
     */
    private static <T extends Comparable> SearchEngineFactorType<T> ranking(String type, Class<T> fieldType, boolean domain) {
        return ranking(new SearchEngineFactorType<>(type, fieldType, domain));
    }

    /**
     * Adds to RANKING first and then to ALL through other, and returns the same object so that it
     * can initialise a constant of its own subtype.
     */
    private static <F extends SearchEngineFactorType> F ranking(F type) {
        RANKING.add(type);
        return other(type);
    }

    /**
     * Adds only to ALL and returns the argument unchanged.
     */
    private static <F extends SearchEngineFactorType> F other(F type) {
        ALL.add(type);
        return type;
    }

    @SuppressWarnings("unchecked")
    private static List<SearchEngineFactorType> select(boolean domain, Predicate filter) {
        // Keeps the types whose domain flag equals the one requested and, when a filter is given,
        // that pass it; a null filter keeps every type of that kind. The result is a new list, so
        // callers can change it without touching RANKING.
        return RANKING.stream().filter(t -> t.isDomainFactor() == domain && (filter == null || filter.test(t))).collect(Collectors.toList());
    }

    /**
     * All page factors, from PAGE_GOOGLE_PR to PAGE_YANDEX_CATALOG_FACTOR_TYPE.
     */
    public List<SearchEngineFactorType> getPageRankingFactors() {
        return select(false, null);
    }

    public List<SearchEngineFactorType> getPageRankingFactors(Predicate<? extends SearchEngineFactorType> filter) {
        return select(false, filter);
    }

    /**
     * All domain factors, from DOMAIN_GOOGLE_PR to DOMAIN_PINTEREST_PINS_FACTOR_TYPE.
     */
    public List<SearchEngineFactorType> getDomainRankingFactors() {
        return select(true, null);
    }

    public List<SearchEngineFactorType> getDomainRankingFactors(Predicate<? extends SearchEngineFactorType> filter) {
        return select(true, filter);
    }

    @SuppressWarnings("unchecked")
    public Collection<SearchEngineFactorType<? extends Comparable>> getAllRankingFactorsTypes() {
        // A new copy of RANKING with page and domain factors together, in declaration order; the
        // two non-ranking types are not included.
        return new ArrayList(RANKING);
    }

    @SuppressWarnings("unchecked")
    public Set<SearchEngineFactorType<? extends Comparable>> getAllRankingFactorsTypes(Predicate<? extends SearchEngineFactorType> filter) {
        // A LinkedHashSet keeps declaration order, and because each type is in RANKING once, the
        // set drops nothing.
        Set result = new LinkedHashSet();
        for (SearchEngineFactorType t : RANKING) {
            // Tests every ranking factor with the filter, page and domain factors alike. The
            // filter is called directly here, so one must be given.
            if (((Predicate) filter).test(t)) {
                result.add(t);
            }
        }
        return result;
    }

    /** The factor type with the given type key, or null. */
    public SearchEngineFactorType getPopularityAnalyzerType(String type) {
        // Scans ALL so the non-ranking types are found too. The first type whose key matches
        // ignoring case is returned, so "ALEXA" finds ALEXA.
        for (SearchEngineFactorType t : ALL) {
            if (t.getType().equalsIgnoreCase(type)) {
                return t;
            }
        }
        // Also returned for a null key, because equalsIgnoreCase(null) is false.
        return null;
    }
}
