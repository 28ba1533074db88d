package com.calnobex.commons.io.blex.api;

import com.calnobex.commons.io.blex.api.inlink.InLinkRankRequest;
import com.calnobex.commons.io.blex.api.inlink.InLinkRankResponse;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.List;

/** The in-house backlink index: its metrics and backlinks. */
public interface BlexClient {
    InLinkRankResponse getInLinkRank(InLinkRankRequest request) throws IOException, InterruptedException;

    /** The pages that link to the site of the address (at most {@code count}). */
    List<UnicodeURL> getBacklinks(UnicodeURL url, int count) throws IOException, InterruptedException;
}
