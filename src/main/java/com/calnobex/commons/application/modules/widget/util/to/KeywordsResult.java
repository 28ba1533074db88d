package com.calnobex.commons.application.modules.widget.util.to;

/** A keyword of the backlinks, on how many pages (or domains) it is found and their share. */
public class KeywordsResult extends ValuePercent {
    private final String keyword;

    public KeywordsResult(String keyword, int value, double percent) {
        super(value, percent);
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
