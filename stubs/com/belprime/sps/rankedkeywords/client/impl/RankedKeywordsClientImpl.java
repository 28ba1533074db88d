// Stand-in for the ranked-keywords HTTP client (com.belprime.sps.rankedkeywords.client.impl): asks the base URL it is given.
package com.belprime.sps.rankedkeywords.client.impl;

import com.belprime.sps.rankedkeywords.client.RankedKeywordsClient;
import com.belprime.sps.rankedkeywords.web.api.Feature;
import com.belprime.sps.rankedkeywords.web.api.Rank;
import com.belprime.sps.rankedkeywords.web.api.Scope;
import com.belprime.sps.rankedkeywords.web.api.summary.RankedKeyword;
import com.belprime.sps.rankedkeywords.web.api.summary.RankedKeywordsResponse;
import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficByUrl;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers are plain text, one item a line, "name TAB number": {@code GET base/summary?url&device&location&scope&feature&rank}
 * gives keywords and their traffic, {@code GET base/traffic?url=..&url=..} gives URLs and their total traffic.
 * A number that is not one reads as -1 (unknown).
 */
public class RankedKeywordsClientImpl implements RankedKeywordsClient {

    /** What the client sends its requests through. */
    public interface HttpClient {
        String get(String url, Map<String, String> headers) throws IOException;
    }

    /** Where the client takes its access token from. */
    public interface TokenHolder {
        String getToken() throws IOException;
    }

    private final Builder builder;
    private final Map<String, String> headers = new LinkedHashMap<>();

    private RankedKeywordsClientImpl(Builder builder, Map<String, String> credentials) {
        this.builder = builder;
        headers.putAll(credentials);
    }

    @Override
    public RankedKeywordsResponse getRankedKeywordsSummary(String url, String device, String location, Scope scope,
                                                           Feature feature, Rank rank) throws IOException {
        String query = "/summary?url=" + enc(url) + "&device=" + enc(device) + "&location=" + enc(location)
                + "&scope=" + scope + "&feature=" + feature + "&rank=" + rank;
        List<RankedKeyword> keywords = new ArrayList<>();
        for (String[] row : rows(query))
            keywords.add(new RankedKeyword(row[0], number(row[1])));
        return new RankedKeywordsResponse(keywords);
    }

    @Override
    public List<TotalTrafficByUrl> getTotalTraffic(List<String> urls) throws IOException {
        StringBuilder query = new StringBuilder("/traffic?");
        for (String url : urls)
            query.append("url=").append(enc(url)).append('&');
        List<TotalTrafficByUrl> result = new ArrayList<>();
        for (String[] row : rows(query.toString()))
            result.add(new TotalTrafficByUrl(row[0], number(row[1])));
        return result;
    }

    private List<String[]> rows(String query) throws IOException {
        Map<String, String> h = new LinkedHashMap<>(headers);
        String token = builder.tokenHolder == null ? null : builder.tokenHolder.getToken();
        if (token != null && !token.isEmpty())
            h.put("Authorization", "Bearer " + token);
        String body = builder.httpClient.get(builder.baseUrl + query, h);
        List<String[]> rows = new ArrayList<>();
        for (String line : body == null ? new String[0] : body.split("\r?\n")) {
            int tab = line.lastIndexOf('\t');
            if (tab > 0)
                rows.add(new String[]{line.substring(0, tab), line.substring(tab + 1).trim()});
        }
        return rows;
    }

    private static Long number(String s) {
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    private static String enc(String s) {
        return s == null ? "" : URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    public static class Builder {
        private TokenHolder tokenHolder;
        private String authBaseUrl;
        private String baseUrl;
        private HttpClient httpClient;

        public Builder setTokenHolder(TokenHolder tokenHolder) {
            this.tokenHolder = tokenHolder;
            return this;
        }

        public Builder setAuthBaseUrl(String authBaseUrl) {
            this.authBaseUrl = authBaseUrl;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setHttpClient(HttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public RankedKeywordsClient build(String personalId) {
            return new RankedKeywordsClientImpl(this, Map.of("X-Personal-Id", String.valueOf(personalId)));
        }

        public RankedKeywordsClient build(String regName, String regKey) {
            return new RankedKeywordsClientImpl(this, Map.of("X-Reg-Name", String.valueOf(regName)));
        }
    }
}
