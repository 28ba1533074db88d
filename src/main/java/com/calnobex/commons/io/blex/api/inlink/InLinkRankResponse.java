/*
 * Wraps the ranks BlexClientImpl builds for an InLinkRankRequest, one per asked URL in request
 * order.
 */
package com.calnobex.commons.io.blex.api.inlink;

import java.util.List;

public class InLinkRankResponse {
    private final List<InLinkRank> ranks;

    public InLinkRankResponse(List<InLinkRank> ranks) {
        this.ranks = ranks;
    }

    public List<InLinkRank> getRanks() {
        return ranks;
    }
}
