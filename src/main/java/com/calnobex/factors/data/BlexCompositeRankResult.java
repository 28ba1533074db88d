/*
 * Holds two nullable backlink-index ranks as a factor value, and orders results by the page's own
 * rank alone.
 */
package com.calnobex.factors.data;

/**
 * Both backlink-index ranks of a page: the domain's and the page's own.
 */
public class BlexCompositeRankResult implements Comparable<BlexCompositeRankResult> {
    private final Integer domainInLinkRank;
    private final Integer inLinkRank;

    public BlexCompositeRankResult(Integer domainInLinkRank, Integer inLinkRank) {
        this.domainInLinkRank = domainInLinkRank;
        this.inLinkRank = inLinkRank;
    }

    public Integer getDomainInLinkRank() {
        return domainInLinkRank;
    }

    public Integer getInLinkRank() {
        return inLinkRank;
    }

    @Override
    public int compareTo(BlexCompositeRankResult o) {
        // The domain rank plays no part in the order. A null page rank counts as -1, so it sorts
        // before any rank of zero or more (null against 5 compares -1 with 5).
        return Integer.compare(inLinkRank == null ? -1 : inLinkRank, o.inLinkRank == null ? -1 : o.inLinkRank);
    }
}
