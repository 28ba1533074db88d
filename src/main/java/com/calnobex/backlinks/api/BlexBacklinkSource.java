/*
 * Reads backlinks page by page from the HTTP index and gives each page's parsed source addresses
 * to the caller's predicate. The search stops when the predicate returns false, when a page comes
 * back with fewer lines than asked, or when the query's page count is used up.
 */
package com.calnobex.backlinks.api;

import com.calnobex.backlinks.api.query.BlexBacklinkSearchQuery;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * The backlink index, asked over HTTP at the services' address (the system property
 * {@value SearchEngineList#SERVICES_URL_PROPERTY}): {@code GET base/backlinks?url&mode&offset&count} answers a
 * backlink a line, {@code source TAB target TAB anchor}; a page with fewer lines than asked is the last.
 */
class BlexBacklinkSource implements BacklinkSource {

    @Override
    public void search(Predicate<List<Backlink>> pageConsumer, PageReader pageReader, BlexBacklinkSearchQuery query,
                       Consumer<String> log) throws IOException, InterruptedException {
        // The base address is read on every search, so a change to the property applies to the
        // next search. Without the property no request is made, and the IOException's message is
        // the property name.
        String base = System.getProperty(SearchEngineList.SERVICES_URL_PROPERTY);
        if (base == null) {
            throw new IOException(SearchEngineList.SERVICES_URL_PROPERTY);
        }
        // A page count of zero or less makes no request and calls the consumer zero times.
        for (int page = 0; page < query.getPagesCount(); page++) {
            // The offset is the page number times the page size. With size 100, the third pass
            // (page 2) asks offset=200&count=100. The target is sent in its ASCII form,
            // URL-encoded as UTF-8.
            UnicodeURL request = new UnicodeURL(base + "/backlinks?url="
                    + URLEncoder.encode(query.getUrl().toAsciiString(), StandardCharsets.UTF_8.name())
                    + "&mode=" + query.getMode().name().toLowerCase(Locale.ROOT)
                    + "&offset=" + page * query.getPageSize() + "&count=" + query.getPageSize());
            List<Backlink> backlinks = new ArrayList<>();
            int lineCount = 0;
            // \R splits on any line break, so CRLF and LF answers parse alike.
            for (String line : pageReader.getContent(request).createPage().split("\\R")) {
                // Only the text before the first tab is kept. A line with no tab is taken whole.
                String source = line.split("\t", 2)[0].trim();
                try {
                    // Blank lines are not counted. A line whose source fails to parse is counted
                    // first and then logged instead of added. So a 100-line page with 3 bad
                    // addresses still counts as full, and reading goes on.
                    if (!source.isEmpty()) {
                        lineCount++;
                        backlinks.add(new Backlink(new UnicodeURL(source)));
                    }
                } catch (MalformedURLException e) {
                    log.accept(source);
                }
            }
            // The consumer sees every page, including a short or empty last one, before the
            // short-page check ends the search.
            if (!pageConsumer.test(backlinks) || lineCount < query.getPageSize()) {
                return;
            }
        }
    }
}
