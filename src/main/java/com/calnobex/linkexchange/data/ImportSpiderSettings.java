/*
 * Imports partners by crawling HTML pages from one start URL with an HtmlPagesSpider that reports
 * back to these settings, and collectUrls simply starts that crawl. The constructor replaces the
 * inherited filter list with an empty one, so passesFilters accepts every URL the crawl yields. A
 * spider limit can be set, and UpToNLinksLimit bounds the crawl by the number of partners found
 * rather than by pages visited.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.io.searchengine.spider.Spider;
import com.calnobex.commons.io.searchengine.spider.SpiderFilter;
import com.calnobex.commons.io.searchengine.spider.SpiderLimit;
import com.calnobex.commons.io.searchengine.spider.SpiderTask;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.io.IOException;
import java.util.ArrayList;

public class ImportSpiderSettings extends ImportByURLSettings {

    private UnicodeURL url;



    private Spider spider;

    /**
     * Operation string key, produced by the static block below with the same position-modulo-5 XOR
     * scheme as ImportSettings, for a single string.
     */
    private static final String key;

    // Decodes the obfuscated string constant used by this class
    static {
        char[] chars = ""
                .toCharArray();
        int length = chars.length;
        int pos = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        String decoded;
        while (true) {
            if (state == 0) {
                char[] work = buffer;
                int at = pos;
                while (true) {
                    char c = work[at];
                    int xorKey;
                    switch (pos % 5) {
                        case 0:
                            xorKey = 112;
                            break;
                        case 1:
                            xorKey = 110;
                            break;
                        case 2:
                            xorKey = 68;
                            break;
                        case 3:
                            xorKey = 52;
                            break;
                        default:
                            xorKey = 8;
                            break;
                    }
                    work[at] = (char) (c ^ xorKey);
                    pos++;
                    if (limit != 0) {
                        break;
                    }
                    work = buffer;
                    at = limit;
                }
                state = 1;
                continue;
            }
            // After the last character is transformed, the buffer becomes the key and the loop
            // ends.
            if (limit <= pos) {
                decoded = new String(buffer).intern();
                break;
            }
            state = 0;
        }
        key = decoded;
    }



    public ImportSpiderSettings(LinkAssistantProject project, UnicodeURL url, ApplicationControllerProvider applicationControllerProvider) {
        super(new ImportStringKey(key), project, applicationControllerProvider, false);
        this.url = url;
        // connectionSettings is already set here because the ImportSettings constructor runs
        // first.
        spider  = new HtmlPagesSpider(this, connectionSettings, SpiderFilter.HTML_PAGES, url);
        // Drops the page-PR filter the base constructor may have added, so no crawled URL is
        // rejected by factor filters.
        setOperationFilters(new ArrayList<OperationFilter<?>>(0));
    }

    @Override
    protected void collectUrls() throws IOException, InterruptedException {
        spider.collectURLs(url);
    }

    /**
     * Must be called before collectUrls for the limit to bound the crawl.
     */
    public void setLimit(SpiderLimit spiderLimit) {
        spider.setLimit(spiderLimit);
    }


    public Spider getSpider() {
        return spider;
    }

    /**
     * Bounds a crawl by partner count. check returns true while fewer partners than the limit have
     * been found. With a limit of 10, it returns true at 9 partners and false at 10, whatever the
     * current task or URL.
     */
    public static class UpToNLinksLimit extends SpiderLimit {

        final ImportSpiderSettings spiderSettings;

        public UpToNLinksLimit(ImportSpiderSettings spiderSettings, int limit) {
            super(limit);
            this.spiderSettings = spiderSettings;
        }

        @Override
        public boolean check(Spider spider, SpiderTask currentTask, UnicodeURL url) {
            return spiderSettings.partners.size() < getLimit();
        }
    }
}
