package com.calnobex.commons.suggesters.keyword.api;

/** A source of keyword suggestions; one that takes page URLs instead of keywords is a page suggestor. */
public class KeywordSuggestorType {
    private final String name;
    private final boolean pageSuggestor;

    public KeywordSuggestorType(String name, boolean pageSuggestor) {
        this.name = name;
        this.pageSuggestor = pageSuggestor;
    }

    public String getName() {
        return name;
    }

    public boolean isPageSuggestor() {
        return pageSuggestor;
    }

    @Override
    public String toString() {
        return name;
    }
}
