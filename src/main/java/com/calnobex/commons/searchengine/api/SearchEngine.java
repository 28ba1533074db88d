/*
 * Builds one GET request for a page of a query, reads the service's plain-text answer and turns
 * each usable line into a result. The base address comes from SearchEngineList, the pause from the
 * settings' human-emulation part, and the HTTP read from PageReaderFactory. Refusals by the
 * service become the blocked or try-later exceptions. The result page keeps this engine, so
 * SearchResults can ask it for the next page.
 */
package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.searchengine.ServiceBlockedException;
import com.calnobex.commons.io.searchengine.TryAgainLaterException;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks one engine over HTTP: {@code GET address?engine&country&q&start&num}, answered with one result a line,
 * {@code URL TAB title}.
 */
public class SearchEngine {
    /**
     * Page size sent as num and used to turn a page index into the start offset. SearchResults
     * also treats a shorter page as the last one.
     */
    public static final int RESULTS_PER_PAGE = 10;

    private final SearchEngineType type;
    private final ISearchEngineSettings settings;
    private final String address;

    public SearchEngine(SearchEngineType type, ISearchEngineSettings settings, String address) {
        this.type = type;
        this.settings = settings;
        this.address = address;
    }

    public SearchEngineType getType() {
        return type;
    }

    public SearchResults search(IConnectionSettings connectionSettings, SearchEngineQuery query, int page) throws IOException, InterruptedException {
        // No services address was set, so nothing can be asked. The exception carries the property
        // name.
        if (address == null) {
            throw new IOException(SearchEngineList.SERVICES_URL_PROPERTY);
        }
        // Pauses before the request, so every page read waits, later pages included.
        if (settings != null && settings.getHumanEmulationSettings() != null) {
            settings.getHumanEmulationSettings().pause();
        }
        // Page 2 gives start=20&num=10. The name, country and query are URL-encoded, and a null
        // country id becomes the text null.
        String url = address + "/search?engine=" + encode(type.getName()) + "&country=" + encode(String.valueOf(type.getCountryId()))
                + "&q=" + encode(query.toQueryString()) + "&start=" + page * RESULTS_PER_PAGE + "&num=" + RESULTS_PER_PAGE;
        String answer;
        try {
            answer = PageReaderFactory.getInstance(connectionSettings).createPageReader().getContent(new UnicodeURL(url)).createPage();
        } catch (HttpResponseIOExeption e) {
            // A 403 or 429 means the engine refuses this client; SearchEngineProxifier reports
            // that to the manager.
            if (e.getResponseCode() == 403 || e.getResponseCode() == 429) {
                throw new ServiceBlockedException(type.getName());
            }
            // A 503 asks for a later retry. Any other HTTP failure passes through unchanged.
            if (e.getResponseCode() == 503) {
                throw new TryAgainLaterException(type.getName());
            }
            throw e;
        }
        List<SearchResults.Result> results = new ArrayList<>();
        for (String line : answer.split("\n")) {
            // The trim also drops a trailing carriage return. The limit of 2 keeps any further
            // tabs inside the title.
            String[] parts = line.trim().split("\t", 2);
            // Blank lines and lines whose first field is not a URL are skipped, so the list can be
            // shorter than num.
            if (!parts[0].isEmpty()) {
                try {
                    results.add(new SearchResults.Result(new UnicodeURL(parts[0]), parts.length > 1 ? parts[1] : ""));
                } catch (MalformedURLException ignored) {
                    // a line that is no URL is no result
                }
            }
        }
        return new SearchResults(this, connectionSettings, query, page, results);
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
