/*
 * Maps a suggester kind name to a new suggester built from the matching part of the settings.
 * Topic is the only kind handled.
 */
package com.calnobex.commons.suggesters.competitor.api;

import com.calnobex.commons.suggesters.competitor.api.settings.CompetitorSuggesterSettings;
import com.calnobex.commons.suggesters.competitor.impl.TopicCompetitorSuggester;

/** The competitor suggesters by kind. */
public class CompetitorSuggestList {
    public static final String TOPIC_SUGGESTER_TYPE = "topic";

    private static final CompetitorSuggestList INSTANCE = new CompetitorSuggestList();

    public static CompetitorSuggestList getInstance() {
        return INSTANCE;
    }

    public CompetitorSuggester getSuggester(String type, CompetitorSuggesterSettings settings) {
        // The constant comes first, so a null type falls through to the exception.
        if (TOPIC_SUGGESTER_TYPE.equals(type)) {
            // Builds a new suggester on each call.
            return new TopicCompetitorSuggester(settings.getTopicSuggesterSettings());
        }
        throw new IllegalArgumentException(type);
    }
}
