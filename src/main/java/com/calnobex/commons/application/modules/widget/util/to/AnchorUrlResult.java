package com.calnobex.commons.application.modules.widget.util.to;

/** A url of the backlinks, on how many pages (or domains) it is found and their share. */
public class AnchorUrlResult extends ValuePercent {
    private final com.calnobex.commons.util.UnicodeURL url;

    public AnchorUrlResult(com.calnobex.commons.util.UnicodeURL url, int value, double percent) {
        super(value, percent);
        this.url = url;
    }

    public com.calnobex.commons.util.UnicodeURL getUrl() {
        return url;
    }
}
