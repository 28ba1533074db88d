/*
 * Holds the settings of a search-engine prospecting search as plain mutable properties: keyword
 * list, engine, which operator preset applies, the custom operators and which submission forms are
 * chosen.
 */
package com.calnobex.linkexchange.data.model.prospecting.advancedsearch;

import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** The settings of a search-engine prospecting search: keywords, engine, operator preset and its details. */
public class AdvancedSearchSettings {
    private List<String> keywords = new ArrayList<>();
    /**
     * No default: stays null until setSearchEngine is called.
     */
    private SearchEngineType searchEngine;
    /**
     * Defaults to CUSTOM_SEARCH rather than null, so a new settings object always has a preset.
     */
    private SearchOperatorPreSet searchOperator = SearchOperatorPreSet.CUSTOM_SEARCH;
    private List<String> customOperators = new ArrayList<>();
    /**
     * An EnumMap, so entries iterate in the enum's declaration order and null keys are rejected; a
     * form missing from the map differs from one mapped to false. setSubmissionFormMap may replace
     * it with any Map, which drops those guarantees.
     */
    private Map<LinkSubmissionForm, Boolean> submissionFormMap = new EnumMap<>(LinkSubmissionForm.class);

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public SearchEngineType getSearchEngine() {
        return searchEngine;
    }

    public void setSearchEngine(SearchEngineType searchEngine) {
        this.searchEngine = searchEngine;
    }

    public SearchOperatorPreSet getSearchOperator() {
        return searchOperator;
    }

    public void setSearchOperator(SearchOperatorPreSet searchOperator) {
        this.searchOperator = searchOperator;
    }

    public List<String> getCustomOperators() {
        return customOperators;
    }

    public void setCustomOperators(List<String> customOperators) {
        this.customOperators = customOperators;
    }

    public Map<LinkSubmissionForm, Boolean> getSubmissionFormMap() {
        return submissionFormMap;
    }

    public void setSubmissionFormMap(Map<LinkSubmissionForm, Boolean> submissionFormMap) {
        this.submissionFormMap = submissionFormMap;
    }
}
