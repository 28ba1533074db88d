package com.calnobex.commons.io.blex.api;

import com.calnobex.commons.io.blex.api.inlink.InLinkRankRequest;
import com.calnobex.commons.io.blex.api.inlink.InLinkRankResponse;

import java.io.IOException;

/** The in-house backlink index's metrics. */
public interface BlexClient {
    InLinkRankResponse getInLinkRank(InLinkRankRequest request) throws IOException, InterruptedException;
}
