/*
 * Each keyword is logged and searched unquoted through Rankings at the settings' depth, and every
 * result URL is reduced to a key by the configured scope. The per-key totals become
 * TopicSuggestedCompetitor entries in first-seen order, unsorted.
 */
package com.calnobex.commons.suggesters.competitor.impl;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggester;
import com.calnobex.commons.suggesters.competitor.api.data.TopicCompetitorSuggesterResult;
import com.calnobex.commons.suggesters.competitor.api.data.TopicSuggestedCompetitor;
import com.calnobex.commons.suggesters.competitor.api.settings.TopicSuggesterSettings;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** The sites that rank for the keywords, with how many ranking places they hold in all. */
public class TopicCompetitorSuggester implements CompetitorSuggester {
    private final TopicSuggesterSettings settings;

    public TopicCompetitorSuggester(TopicSuggesterSettings settings) {
        this.settings = settings;
    }

    @Override
    public TopicCompetitorSuggesterResult suggest(PageReader pageReader, Consumer<String> log, List<String> keywords) throws IOException, InterruptedException {
        Map<String, Long> hits = new LinkedHashMap<>();
        for (String keyword : keywords) {
            log.accept(keyword);
            for (String url : Rankings.search(pageReader, keyword, settings.getRankType().getDepth())) {
                hits.merge(Rankings.key(url, settings.getScopeType()), 1L, Long::sum);
            }
        }
        List<TopicSuggestedCompetitor> competitors = new ArrayList<>();
        for (Map.Entry<String, Long> e : hits.entrySet()) {
            // Keys go to UnicodeURL as they are, with no http-to-https rewrite.
            competitors.add(new TopicSuggestedCompetitor(new UnicodeURL(e.getKey()), e.getValue()));
        }
        return new TopicCompetitorSuggesterResult(competitors);
    }
}
