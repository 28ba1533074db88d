package com.calnobex.commons.suggesters.keyword.api.data;

/** A keyword a suggestor proposes, with how often it was seen. */
public class SuggestedKeyword {
    private final String keyword;
    private final long count;

    public SuggestedKeyword(String keyword, long count) {
        this.keyword = keyword;
        this.count = count;
    }

    public String getKeyword() {
        return keyword;
    }

    public long getCount() {
        return count;
    }
}
