/*
 * Decides whether a search engine's country is in the ISO country list.
 */
package com.calnobex.commons.suggesters.keyword.api.settings;

import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The countries whose ranked keywords the suggestion service knows (every ISO country). */
public class RankingKeywordsSuggesterSettings {
    /**
     * Upper-case two-letter codes, wrapped read-only.
     */
    public static final List<String> COUNTRY_IDS = Collections.unmodifiableList(Arrays.asList(Locale.getISOCountries()));
    public static final RankingKeywordsSuggesterSettings DEFAULT = new RankingKeywordsSuggesterSettings();

    public static boolean isSupportedCountryId(SearchEngineType type) {
        // A null id gives false; "de" is upper-cased with the English locale to "DE" and matches,
        // whatever the default locale's case rules.
        return type.getCountryId() != null && COUNTRY_IDS.contains(type.getCountryId().toUpperCase(Locale.ENGLISH));
    }
}
