/*
 * Wraps the domain competitors list. The list is kept as passed, so later changes to it show
 * through the getter.
 */
package com.calnobex.commons.suggesters.competitor.api.data;

import java.util.List;

/** The competitors a domain suggester found. */
public class DomainCompetitorSuggesterResult implements CompetitorSuggesterResult {
    private final List<DomainSuggestedCompetitor> competitors;

    public DomainCompetitorSuggesterResult(List<DomainSuggestedCompetitor> competitors) {
        this.competitors = competitors;
    }

    public List<DomainSuggestedCompetitor> getCompetitors() {
        return competitors;
    }
}
