package com.calnobex.commons.application.modules.widget.util.to;

/** A tag and how many records carry it. */
public class TagStats extends ValuePercent {
    private final String tag;

    public TagStats(String tag, int value, double percent) {
        super(value, percent);
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
