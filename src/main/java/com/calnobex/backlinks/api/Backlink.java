package com.calnobex.backlinks.api;

import com.calnobex.commons.util.UnicodeURL;

/** A page that links to the searched address. */
public class Backlink {
    private final UnicodeURL url;

    public Backlink(UnicodeURL url) {
        this.url = url;
    }

    public UnicodeURL getUrl() {
        return url;
    }
}
