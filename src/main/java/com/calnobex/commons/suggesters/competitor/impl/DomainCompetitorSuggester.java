/*
 * Searches each listed page's leading suggested phrases in quotes through Rankings and reduces
 * every result to a key by the configured scope. It keeps two tallies per key, ranking places and
 * distinct phrases, and turns them into entries sorted by getIntersection, largest first. The URL
 * transformer turns each key into a UnicodeURL.
 */
package com.calnobex.commons.suggesters.competitor.impl;

import com.calnobex.commons.application.modules.tokenstore.tokenholder.TokenHolder;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggester;
import com.calnobex.commons.suggesters.competitor.api.data.DomainCompetitorSuggesterResult;
import com.calnobex.commons.suggesters.competitor.api.data.DomainSuggestedCompetitor;
import com.calnobex.commons.suggesters.competitor.api.settings.DomainSuggesterSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.function.FunctionEx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The sites that rank for the same queries as a site: its most frequent phrases are searched, and each other
 * site gets the share of those phrases it ranks for and the ranking places it holds. The token and request
 * info are for the vendor's server and not sent to the stand-in services.
 */
public class DomainCompetitorSuggester implements CompetitorSuggester {
    public static final FunctionEx<String, UnicodeURL, IOException> HTTPS_URL_TRANSFORMER = url -> new UnicodeURL(url.replaceFirst("^http://", "https://"));
    public static final FunctionEx<String, UnicodeURL, IOException> HTTP_URL_TRANSFORMER = UnicodeURL::new;

    /**
     * At most this many phrases are searched per page; a page with 3 suggested phrases uses all 3.
     */
    private static final int PHRASES = 10;

    private final DomainSuggesterSettings settings;
    private final FunctionEx<String, UnicodeURL, IOException> urlTransformer;

    public DomainCompetitorSuggester(DomainSuggesterSettings settings, ServerRequestInfo serverRequestInfo, TokenHolder tokenHolder,
                                     FunctionEx<String, UnicodeURL, IOException> urlTransformer) {
        this.settings = settings;
        this.urlTransformer = urlTransformer;
    }

    @Override
    public DomainCompetitorSuggesterResult suggest(PageReader pageReader, Consumer<String> log, List<String> urls) throws IOException, InterruptedException {
        // Insertion order plus the stable List.sort keep equal scores in first-seen order.
        Map<String, Long> hits = new LinkedHashMap<>();
        Map<String, Integer> sharedPhrases = new HashMap<>();
        // Counts phrases across all pages and is the share's denominator; when it stays 0 no
        // search ran, hits is empty and nothing is divided.
        int phraseCount = 0;
        for (String url : urls) {
            String own = Rankings.key(url, settings.getScopeType());
            List<String> phrases = Rankings.phrases(pageReader, url);
            for (String phrase : phrases.subList(0, Math.min(PHRASES, phrases.size()))) {
                log.accept(phrase);
                phraseCount++;
                Map<String, Boolean> seen = new HashMap<>();
                for (String result : Rankings.search(pageReader, "\"" + phrase + "\"", settings.getRankType().getDepth())) {
                    String key = Rankings.key(result, settings.getScopeType());
                    // A page's own key is skipped only under its own phrases; another listed page
                    // can still count as a competitor.
                    if (!key.equals(own)) {
                        hits.merge(key, 1L, Long::sum);
                        // seen counts a key once per phrase: places 2 and 5 for one phrase add 2
                        // to hits and 1 to sharedPhrases.
                        if (seen.put(key, true) == null) {
                            sharedPhrases.merge(key, 1, Integer::sum);
                        }
                    }
                }
            }
        }
        List<DomainSuggestedCompetitor> competitors = new ArrayList<>();
        for (Map.Entry<String, Long> e : hits.entrySet()) {
            // Example: 4 phrases in all and a key found under 3 of them with 5 places gives 0.75
            // and 5; a key the transformer rejects fails the whole call with IOException.
            competitors.add(new DomainSuggestedCompetitor(urlTransformer.apply(e.getKey()), (double) sharedPhrases.get(e.getKey()) / phraseCount, e.getValue()));
        }
        competitors.sort(Comparator.comparingDouble(DomainSuggestedCompetitor::getIntersection).reversed());
        return new DomainCompetitorSuggesterResult(competitors);
    }
}
