/*
 * Picks the directly supported search engines that suit a site, using the country read from the
 * last label of its host name.
 */
package com.calnobex.commons.application.modules.io;

import com.calnobex.commons.io.utils.TldUtil;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;

import java.util.List;
import java.util.stream.Collectors;

public final class SearchEngineUtils {
    private SearchEngineUtils() {
    }

    /** The web engines for a site: those of the country its domain names, and those that serve every country. */
    public static List<SearchEngineType> getSearchEnginesByTld(UnicodeURL url) {
        String host = url.getHost();
        // The text after the last dot is the top-level domain, so host example.de gives de. A host
        // with no dot is taken whole, because lastIndexOf gives -1.
        String country = TldUtil.tldToCountryCode(host.substring(host.lastIndexOf('.') + 1));
        // Engines without a country id are kept for every site; the others must match the code
        // case-insensitively. A null country keeps only the engines without one.
        return SearchEngineList.getInstance().getSupportedSearchEngineTypes(SearchEngineAcceptor.SUPPORTED_DIRECT).stream()
                .filter(type -> type.getCountryId() == null || type.getCountryId().equalsIgnoreCase(country))
                .collect(Collectors.toList());
    }
}
