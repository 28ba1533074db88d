/*
 * Crawls one page for the spider import and forwards the remote links found to the spider
 * operation. Fetching goes through the SpiderTask base via collectURLs, which calls proceedPage
 * with the page content. proceedPage gathers the page's unique remote URLs and adds them one by
 * one until the spider's limit refuses a candidate. execute logs a start message, then the page
 * URL with the added count, or a failure message carrying the URL when an IOException escapes.
 */
package com.calnobex.linkexchange.modules.importing.tasks;

import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.searchengine.robots.NoRobotClient;
import com.calnobex.commons.io.searchengine.spider.Spider;
import com.calnobex.commons.io.searchengine.spider.SpiderTask;
import com.calnobex.commons.io.utils.URLCollector;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.importing.data.ImportSpiderOperation;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.io.IOException;
import java.util.Iterator;

public class ImportSpiderTask extends IndeterminateOperation {

    /**
     * Holds the crawl state for this single page, including the added count that execute reads
     * after collecting.
     */
    private SpiderPageTask pageTask;

    public ImportSpiderTask(int depth, UnicodeURL startURL, Spider spider, ImportSpiderOperation operation, NoRobotClient robotsClient) {
        super(new ImportStringKey(messageKeys[1]));
        pageTask = new SpiderPageTask(depth, startURL, spider, operation, robotsClient);
    }

    @Override
    protected void execute() throws InterruptedException {
        UnicodeURL url = pageTask.getUrl();

        try {
            log(new ImportStringKey(messageKeys[2]).getString());
            pageTask.collectURLs();
            // The count is read only after collectURLs returns, so it reflects the page just
            // processed.
            log(new ImportStringKey(messageKeys[0]).getString(url, pageTask.getAdded()));
        } catch (IOException e) {
            log(new ImportStringKey(messageKeys[3]).getString(url));
        }

    }

    private static class SpiderPageTask extends SpiderTask {

        private ImportSpiderOperation operation;

        private int addedCount;

        private SpiderPageTask(int depth, UnicodeURL url, Spider spider, ImportSpiderOperation operation, NoRobotClient robotsClient) {
            super(depth, url, spider, robotsClient);
            this.operation = operation;
        }

        @Override
        protected boolean handleIOException(UnicodeURL url, IOException e) {
            return false;
        }

        @Override
        protected void proceedPage(UnicodeURL url, PageReaderContent data) throws IOException, InterruptedException {
            URLCollector collector = new URLCollector(url, data.createPage());
            // Reset on each processed page, so getAdded reports only the most recent page and
            // never a running total.
            addedCount = 0;
            for (Iterator<UnicodeURL> iterator = collector.getUniqueUrls(URLCollector.URL_TYPE_REMOTE).iterator(); iterator.hasNext();) {
                UnicodeURL candidate = iterator.next();
                // The limit is asked per candidate with the spider, this task and the URL; the
                // first refusal stops the rest of the page rather than skipping that one URL.
                if (!spider.getLimit().check(spider, this, candidate)) {
                    break;
                }
                operation.addURL(candidate);
                addedCount++;
            }
        }

        public int getAdded() {
            return addedCount;
        }
    }

	private static final String[] messageKeys;

    // decodes the packed message keys: two packed parts, each holding length-prefixed chunks
    static {
        String[] decoded = new String[4];
        int count = 0;
        int[] mask = {3, 121, 52, 58, 67, 102, 98};
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0019';
        int position = -1;
        int key = 96;
        boolean secondPart = false;
        while (!packed.isEmpty()) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                chars[index] ^= key ^ mask[index % 7];
            }
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            secondPart = true;
            packed = "";
            packedLength = packed.length();
            chunkLength = ' ';
            position = -1;
            key = 120;
        }
        messageKeys = decoded;
    }

}
