/*
 * Wraps the topic competitors list as passed, without a copy, so the getter returns the caller's
 * own list.
 */
package com.calnobex.commons.suggesters.competitor.api.data;

import java.util.List;

/** The competitors a topic suggester found. */
public class TopicCompetitorSuggesterResult implements CompetitorSuggesterResult {
    private final List<TopicSuggestedCompetitor> competitors;

    public TopicCompetitorSuggesterResult(List<TopicSuggestedCompetitor> competitors) {
        this.competitors = competitors;
    }

    public List<TopicSuggestedCompetitor> getCompetitors() {
        return competitors;
    }
}
