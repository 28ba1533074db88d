package com.calnobex.backlinks.api;

import com.calnobex.backlinks.api.query.BlexBacklinkSearchQuery;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * The backlink index, asked over HTTP at the base address in the system property {@value #URL_PROPERTY}:
 * {@code GET base/backlinks?url=..&mode=..&count=..&page=..} (pages from 1) answers one backlink address a line;
 * a page with fewer lines than asked is the last.
 */
class BlexBacklinkSource implements BacklinkSource {
    static final String URL_PROPERTY = "backlinks.url";

    @Override
    public void search(Predicate<List<Backlink>> pageConsumer, PageReader pageReader, BlexBacklinkSearchQuery query,
                       Consumer<String> log) throws IOException, InterruptedException {
        String base = System.getProperty(URL_PROPERTY);
        if (base == null) {
            throw new IOException(URL_PROPERTY);
        }
        for (int page = 1; page <= query.getPagesCount(); page++) {
            UnicodeURL request = new UnicodeURL(base + "/backlinks?url="
                    + URLEncoder.encode(query.getUrl().toAsciiString(), StandardCharsets.UTF_8.name())
                    + "&mode=" + query.getMode() + "&count=" + query.getPageSize() + "&page=" + page);
            List<Backlink> backlinks = new ArrayList<>();
            for (String line : pageReader.getContent(request).createPage().split("\\R")) {
                try {
                    if (!line.trim().isEmpty()) {
                        backlinks.add(new Backlink(new UnicodeURL(line.trim())));
                    }
                } catch (MalformedURLException e) {
                    log.accept(line);
                }
            }
            if (!pageConsumer.test(backlinks) || backlinks.size() < query.getPageSize()) {
                return;
            }
        }
    }
}
