/*
 * Makes the per-page callback of Spider abstract, so a subclass must handle each page the crawl
 * reads. The constructor only passes its arguments on to Spider.
 */
package com.calnobex.commons.io.searchengine.spider;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;

/** A spider whose user handles each page read. */
public abstract class PlainSpider extends Spider {
    public PlainSpider(IConnectionSettings connectionSettings, SpiderFilter filter, SpiderLimit limit) {
        super(connectionSettings, filter, limit);
    }

    /**
     * SpiderTask.proceedPage calls this for each page read, before that page's links are queued.
     */
    @Override
    protected abstract void proceedPage(UnicodeURL url, PageReaderContent body) throws IOException, InterruptedException;
}
