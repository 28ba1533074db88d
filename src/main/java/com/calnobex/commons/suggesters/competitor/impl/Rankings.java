package com.calnobex.commons.suggesters.competitor.impl;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.suggesters.competitor.api.settings.ScopeType;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads rankings from the search and suggestion services at the address the setting names
 * ({@code GET address/search?q&num} gives {@code URL TAB title} lines, {@code GET address/suggest?q} gives
 * {@code phrase TAB count} lines).
 */
final class Rankings {
    private Rankings() {
    }

    /** The URLs that rank for the query, best first. */
    static List<String> search(PageReader reader, String query, int depth) throws IOException, InterruptedException {
        List<String> urls = new ArrayList<>();
        for (String[] line : ask(reader, "/search?num=" + depth + "&q=" + URLEncoder.encode(query, StandardCharsets.UTF_8))) {
            urls.add(line[0]);
        }
        return urls;
    }

    /** The phrases a page ranks for, most frequent first. */
    static List<String> phrases(PageReader reader, String url) throws IOException, InterruptedException {
        List<String> phrases = new ArrayList<>();
        for (String[] line : ask(reader, "/suggest?q=" + URLEncoder.encode(url, StandardCharsets.UTF_8))) {
            phrases.add(line[0]);
        }
        return phrases;
    }

    /** The competitor a ranking URL stands for: its site, folder or page. */
    static String key(String url, ScopeType scope) throws java.net.MalformedURLException {
        UnicodeURL u = new UnicodeURL(url);
        switch (scope) {
            case URL:
                return url;
            case PREFIX:
                return url.substring(0, url.lastIndexOf('/') + 1);
            default:
                return u.getProtocol() + "://" + u.getHost() + (u.getPort() > 0 ? ":" + u.getPort() : "") + "/";
        }
    }

    private static List<String[]> ask(PageReader reader, String request) throws IOException, InterruptedException {
        String address = SearchEngineList.getServicesUrl();
        if (address == null) {
            throw new IOException(SearchEngineList.SERVICES_URL_PROPERTY);
        }
        List<String[]> lines = new ArrayList<>();
        for (String line : reader.getContent(new UnicodeURL(address + request)).createPage().split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim().split("\t"));
            }
        }
        return lines;
    }
}
