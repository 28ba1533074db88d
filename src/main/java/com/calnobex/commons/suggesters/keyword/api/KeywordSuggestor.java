/*
 * Turns keywords or page URLs into suggested keywords by calling the suggestion service once per
 * item and parsing its tab-separated lines. Results from all items are appended in order, and
 * duplicates are not merged.
 */
package com.calnobex.commons.suggesters.keyword.api;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the suggestion service, {@code GET address/suggest?q}, once for each keyword (or page URL) of a batch;
 * it answers one suggestion a line, {@code keyword TAB count}.
 */
public class KeywordSuggestor {
    /** The keywords the service takes in one batch. */
    public static final int BATCH_SIZE = 10;

    private final KeywordSuggestorType type;

    public KeywordSuggestor(KeywordSuggestorType type) {
        this.type = type;
    }

    public KeywordSuggestorType getType() {
        return type;
    }

    /**
     * True from BATCH_SIZE keywords up, that is 10 or more; suggest itself sends however many
     * keywords it is given.
     */
    public boolean isEnoughKeywords(List<String> keywords) {
        return keywords.size() >= BATCH_SIZE;
    }

    public List<SuggestedKeyword> suggest(IConnectionSettings settings, List<String> keywords) throws IOException, InterruptedException {
        String address = SearchEngineList.getServicesUrl();
        if (address == null) {
            // A missing service address aborts before any request, with the property name as the
            // exception message.
            throw new IOException(SearchEngineList.SERVICES_URL_PROPERTY);
        }
        List<SuggestedKeyword> result = new ArrayList<>();
        for (String keyword : keywords) {
            // A new page reader comes from the factory for each keyword.
            String answer = PageReaderFactory.getInstance(settings).createPageReader()
                    .getContent(new UnicodeURL(address + "/suggest?q=" + URLEncoder.encode(keyword, StandardCharsets.UTF_8))).createPage();
            for (String line : answer.split("\n")) {
                String[] parts = line.trim().split("\t");
                // A blank line splits to a single empty part and is skipped; a line without a
                // count gets 0, and a non-numeric count throws NumberFormatException.
                if (!parts[0].isEmpty()) {
                    result.add(new SuggestedKeyword(parts[0], parts.length > 1 ? Long.parseLong(parts[1].trim()) : 0));
                }
            }
        }
        return result;
    }
}
