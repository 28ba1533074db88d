/*
 * Mutable holder for a search-engine based prospect research setup: which engine to query, the
 * keywords, and the prepared search queries. The constructor fills all three fields, and each
 * field has a plain getter and setter.
 */
package com.calnobex.linkexchange.modules.prospects.data;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.SearchQuery;

import java.util.List;

public class SearchEngineProspectSettings {

    private SearchEngineType searchEngineType;

    private List<String> keywords;

    /**
     * Kept next to the keywords rather than derived from them, and each list has its own setter,
     * so nothing here keeps the two lists in step.
     */
    private List<SearchQuery> searchQueries;

    /**
     * Stores the given list references as they are, so later changes the caller makes to those
     * lists show through the getters.
     */
    public SearchEngineProspectSettings(SearchEngineType searchEngineType, List<String> keywords,
                                        List<SearchQuery> searchQueries) {
        this.searchEngineType = searchEngineType;
        this.keywords = keywords;
        this.searchQueries = searchQueries;

    }

    public SearchEngineType getSearchEngineType() {
        return searchEngineType;
    }

    public void setSearchEngineType(SearchEngineType searchEngineType) {
        this.searchEngineType = searchEngineType;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public List<SearchQuery> getSearchQueries() {
        return searchQueries;
    }

    public void setSearchQueries(List<SearchQuery> searchQueries) {
        this.searchQueries = searchQueries;
    }
}
