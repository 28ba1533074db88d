package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType;

/** Chooses search engines. */
public interface SearchEngineAcceptor {
    /** Web searches proper (no backlink, analytics or other services). */
    SearchEngineAcceptor DIRECT_WITHOUT_YOUTUBE = type -> type.getMajorType() != null
            && (type.getMajorType().getMajorType() == MajorType.WEB || type.getMajorType().getMajorType() == MajorType.MOBILE)
            && !type.getName().toLowerCase().contains("youtube");
    SearchEngineAcceptor SUPPORTED_DIRECT = type -> type.getMajorType() != null && type.isSupported()
            && (type.getMajorType().getMajorType() == MajorType.WEB || type.getMajorType().getMajorType() == MajorType.MOBILE);
    SearchEngineAcceptor SUPPORTED_DIRECT_WITHOUT_YOUTUBE = type -> SUPPORTED_DIRECT.accept(type) && DIRECT_WITHOUT_YOUTUBE.accept(type);
    /** The engines that answer backlink ({@code link:URL}) queries: the web searches. */
    SearchEngineAcceptor BACKLINKS = type -> type.getMajorType() != null && type.getMajorType().getMajorType() == MajorType.WEB;

    boolean accept(SearchEngineType type);

    /** The engines of the country (an engine with no country serves every one) that the other acceptor takes. */
    static SearchEngineAcceptor getCountryGroupedAcceptor(Country country, SearchEngineAcceptor acceptor) {
        return type -> (type.getCountryId() == null || country.getCountryID().equalsIgnoreCase(type.getCountryId())) && acceptor.accept(type);
    }
}
