package com.calnobex.commons.io.searchengine.spider;

import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.searchengine.robots.NoRobotClient;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;

/**
 * One page for the spider to read, and how many links deep it lies from the start. A task made with a robots.txt
 * client reads its page itself ({@link #collectURLs()}), skipping pages the site's robots.txt disallows.
 */
public class SpiderTask {
    protected final Spider spider;
    private final UnicodeURL url;
    private final int depth;
    private NoRobotClient robotsClient;

    public SpiderTask(Spider spider, UnicodeURL url, int depth) {
        this.spider = spider;
        this.url = url;
        this.depth = depth;
    }

    public SpiderTask(int depth, UnicodeURL url, Spider spider, NoRobotClient robotsClient) {
        this(spider, url, depth);
        this.robotsClient = robotsClient;
    }

    /** Reads the page (if robots.txt allows it), handles it and queues the pages it links to. */
    public void collectURLs() throws IOException, InterruptedException {
        if (robotsClient != null && !robotsClient.isUrlAllowed(url)) {
            return;
        }
        PageReaderContent content;
        try {
            content = PageReaderFactory.getInstance(spider.connectionSettings).createPageReader().getContent(url);
        } catch (IOException e) {
            if (handleIOException(url, e)) {
                return;
            }
            throw e;
        }
        proceedPage(content);
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public int getDepth() {
        return depth;
    }

    /** Handles the page and queues the pages it links to. */
    protected void proceedPage(PageReaderContent content) throws IOException, InterruptedException {
        proceedPage(url, content);
        spider.collectURLs(this, content);
    }

    /** Handles the page read. */
    protected void proceedPage(UnicodeURL url, PageReaderContent data) throws IOException, InterruptedException {
        spider.proceedPage(url, data);
    }

    /** Whether a page that cannot be read is passed over (true) or its error thrown. */
    protected boolean handleIOException(UnicodeURL url, IOException e) {
        return depth != 0;
    }

    /** A page that cannot be read stops the crawl only when it is the start page. */
    protected void handleIOException(IOException e) throws IOException {
        if (!handleIOException(url, e)) {
            throw e;
        }
    }
}
