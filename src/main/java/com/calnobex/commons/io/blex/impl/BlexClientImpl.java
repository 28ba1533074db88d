/*
 * Implements the backlink client on top of the given page reader. Backlinks come through the
 * program's backlink source search, which reports pages to a callback that collects their URLs.
 * Ranks come from one request per URL to the services address, and each answer is parsed line by
 * line. A rank stays -1 when its line is missing from the answer.
 */
package com.calnobex.commons.io.blex.impl;

import com.calnobex.backlinks.api.BacklinkSourceList;
import com.calnobex.backlinks.api.query.BlexBacklinkSearchQuery;
import com.calnobex.backlinks.api.query.BlexMode;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.ThreadSafeTokenHolder;
import com.calnobex.commons.io.blex.api.BlexClient;
import com.calnobex.commons.io.blex.api.inlink.InLinkRank;
import com.calnobex.commons.io.blex.api.inlink.InLinkRankRequest;
import com.calnobex.commons.io.blex.api.inlink.InLinkRankResponse;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the metrics service, {@code GET address/metrics?url}, for each URL; it answers {@code pageRank} and
 * {@code domainRank}, each with its number after a tab, one a line. The token and request info are for the vendor's
 * server and not sent here.
 */
public class BlexClientImpl implements BlexClient {
    private final PageReader pageReader;

    public BlexClientImpl(PageReader pageReader, ServerRequestInfo serverRequestInfo, ThreadSafeTokenHolder tokenHolder) {
        this.pageReader = pageReader;
    }

    /** The backlinks the program's backlink source (the index at the services address) gives of the site. */
    @Override
    public List<UnicodeURL> getBacklinks(UnicodeURL url, int count) throws IOException, InterruptedException {
        // Filled by the page callback below as the search reports each page.
        List<UnicodeURL> backlinks = new ArrayList<>();
        BacklinkSourceList.getInstance().createBackLinkSource(BacklinkSourceList.BLEX_BACKLINK_SOURCE_TYPE, null, null)
                .search(page -> {
                    page.forEach(backlink -> backlinks.add(backlink.getUrl()));
                    return true;
                }, pageReader, new BlexBacklinkSearchQuery(url, BlexMode.DOMAIN_WITH_SUBS, count, 1), message -> { });
        return backlinks;
    }

    @Override
    public InLinkRankResponse getInLinkRank(InLinkRankRequest request) throws IOException, InterruptedException {
        String address = SearchEngineList.getServicesUrl();
        // With no services address configured, the call fails before any request, with the
        // property name as its message.
        if (address == null) {
            throw new IOException(SearchEngineList.SERVICES_URL_PROPERTY);
        }
        List<InLinkRank> ranks = new ArrayList<>();
        for (String url : request.getUrls()) {
            String answer = pageReader.getContent(new UnicodeURL(address + "/metrics?url=" + URLEncoder.encode(url, StandardCharsets.UTF_8))).createPage();
            int pageRank = -1;
            int domainRank = -1;
            // Lines that do not split into exactly two tab-separated parts, or carry other names,
            // are skipped. If a name repeats, the last value wins.
            for (String line : answer.split("\n")) {
                String[] parts = line.trim().split("\t");
                if (parts.length == 2 && parts[0].equals("pageRank")) {
                    // "pageRank\t42" gives 42; a value that is not a number throws
                    // NumberFormatException and ends the whole call.
                    pageRank = Integer.parseInt(parts[1].trim());
                } else if (parts.length == 2 && parts[0].equals("domainRank")) {
                    domainRank = Integer.parseInt(parts[1].trim());
                }
            }
            // One entry per URL in request order, even when the answer held no rank lines.
            ranks.add(new InLinkRank(url, pageRank, domainRank));
        }
        return new InLinkRankResponse(ranks);
    }
}
