package com.calnobex.commons.io.searchengine.spider;

import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;

/** Says whether the spider may read one more page found on the task's page (the start page is always read). */
public abstract class SpiderLimit {
    private int limit;

    protected SpiderLimit() {
    }

    protected SpiderLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public abstract boolean check(Spider spider, SpiderTask task, UnicodeURL url) throws IOException;
}
