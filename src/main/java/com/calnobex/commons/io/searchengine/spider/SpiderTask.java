package com.calnobex.commons.io.searchengine.spider;

import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;

/** One page for the spider to read, and how many links deep it lies from the start. */
public class SpiderTask {
    protected final Spider spider;
    private final UnicodeURL url;
    private final int depth;

    public SpiderTask(Spider spider, UnicodeURL url, int depth) {
        this.spider = spider;
        this.url = url;
        this.depth = depth;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public int getDepth() {
        return depth;
    }

    /** Handles the page and queues the pages it links to. */
    protected void proceedPage(PageReaderContent content) throws IOException, InterruptedException {
        spider.proceedPage(url, content);
        spider.collectURLs(this, content);
    }

    /** A page that cannot be read stops the crawl only when it is the start page. */
    protected void handleIOException(IOException e) throws IOException {
        if (depth == 0) {
            throw e;
        }
    }
}
