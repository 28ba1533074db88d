package com.calnobex.backlinks.api.query;

import com.calnobex.commons.util.UnicodeURL;

/** A backlink search in the index: the target, the mode, how many backlinks a page holds and how many pages to read. */
public class BlexBacklinkSearchQuery {
    private final UnicodeURL url;
    private final BlexMode mode;
    private final int pageSize;
    private final int pagesCount;

    public BlexBacklinkSearchQuery(UnicodeURL url, BlexMode mode, int pageSize, int pagesCount) {
        this.url = url;
        this.mode = mode;
        this.pageSize = pageSize;
        this.pagesCount = pagesCount;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public BlexMode getMode() {
        return mode;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPagesCount() {
        return pagesCount;
    }
}
