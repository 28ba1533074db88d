/*
 * Immutable holder that hands callers a list of domain competitor suggestions through one result
 * object; the list is stored and returned as given.
 */
package com.calnobex.linkexchange.modules.prospecting.util.nicheCompetitors.entity;

import java.util.List;

public class DomainCompetitorSuggesterResult {
    private final List<DomainSuggestedCompetitor> competitors;

    public DomainCompetitorSuggesterResult(List<DomainSuggestedCompetitor> competitors) {
        this.competitors = competitors;
    }

    public List<DomainSuggestedCompetitor> getCompetitors() {
        return competitors;
    }
}
