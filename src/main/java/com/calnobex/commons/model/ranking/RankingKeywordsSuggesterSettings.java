package com.calnobex.commons.model.ranking;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class RankingKeywordsSuggesterSettings {
    /** The countries that ranked-keyword suggestions can be asked for: the ISO country codes. */
    public static final List<String> COUNTRY_IDS = Collections.unmodifiableList(Arrays.asList(Locale.getISOCountries()));

    private RankingKeywordsSuggesterSettings() {
    }
}
