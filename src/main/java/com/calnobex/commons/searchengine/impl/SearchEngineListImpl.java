/*
 * Defines the built-in engines as constants and lists them for SearchEngineList, which copies the
 * list when it is created.
 */
package com.calnobex.commons.searchengine.impl;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType;
import com.calnobex.commons.searchengine.api.data.SearchEngineDescriptor;

import java.util.Arrays;
import java.util.List;

/** The engines this application offers; an engine with no country serves every country. */
public final class SearchEngineListImpl {
    /**
     * A null country lets getCountryGroupedAcceptor accept the engine for any country.
     */
    public static final SearchEngineType GOOGLE = create("Google", null, MajorType.WEB);
    public static final SearchEngineType BING = create("Bing", null, MajorType.WEB);
    public static final SearchEngineType YAHOO = create("Yahoo!", null, MajorType.WEB);
    /**
     * Yandex is the only built-in engine tied to a country, so country grouping offers it only for
     * RU.
     */
    public static final SearchEngineType YANDEX = create("Yandex", "RU", MajorType.WEB);
    /**
     * A backlink service, so the web and mobile acceptors leave it out.
     */
    public static final SearchEngineType BLEX = create("Blex", null, MajorType.BACK_LINK_SERVICE);

    private SearchEngineListImpl() {
    }

    public static List<SearchEngineType> getAll() {
        // Returns a fixed-size list over the constants; callers copy it before adding to it.
        return Arrays.asList(GOOGLE, BING, YAHOO, YANDEX, BLEX);
    }

    private static SearchEngineType create(String name, String countryId, MajorType majorType) {
        // The country id goes into both the descriptor and the type. Built-in engines are never
        // custom and have no search parameters.
        return new SearchEngineType(new SearchEngineDescriptor(name, countryId), new MajorSearchEngineType(majorType), countryId, false, null);
    }
}
