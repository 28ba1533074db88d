package com.calnobex.commons.suggesters.competitor.api.data;

/** What a competitor suggester found. */
public interface CompetitorSuggesterResult {
}
