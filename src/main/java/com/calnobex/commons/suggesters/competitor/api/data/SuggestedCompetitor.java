/*
 * Base of the suggested competitors, holding the competitor's URL; subclasses add traffic and
 * other figures.
 */
package com.calnobex.commons.suggesters.competitor.api.data;

import com.calnobex.commons.util.UnicodeURL;

/** A competitor a suggester found. */
public class SuggestedCompetitor {
    private final UnicodeURL url;

    public SuggestedCompetitor(UnicodeURL url) {
        this.url = url;
    }

    public UnicodeURL getUrl() {
        return url;
    }
}
