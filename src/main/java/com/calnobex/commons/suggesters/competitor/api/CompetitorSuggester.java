package com.calnobex.commons.suggesters.competitor.api;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.suggesters.competitor.api.data.CompetitorSuggesterResult;

import java.io.IOException;
import java.util.List;
import java.util.function.Consumer;

/** Finds the competitors for some queries (keywords or site URLs). */
public interface CompetitorSuggester {
    CompetitorSuggesterResult suggest(PageReader pageReader, Consumer<String> log, List<String> queries) throws IOException, InterruptedException;
}
