/*
 * Extends the shared suggested-competitor type with a traffic figure and two link ranks, all fixed
 * at construction. The URL goes to the parent constructor, and the other values are read-only
 * afterwards.
 */
package com.calnobex.linkexchange.modules.prospecting.util.nicheCompetitors.entity;

import com.calnobex.commons.suggesters.competitor.api.data.SuggestedCompetitor;
import com.calnobex.commons.util.UnicodeURL;

public class DomainSuggestedCompetitor extends SuggestedCompetitor {
    private final int inLinkRank;
    private final int domainInLinkRank;
    private final long traffic;

    /**
     * Objects built through DomainSuggestedCompetitorBuilder arrive with a rank of 0 already
     * turned into -2.
     */
    public DomainSuggestedCompetitor(UnicodeURL url, long traffic, int inLinkRank, int domainInLinkRank) {
        super(url);
        this.traffic = traffic;
        this.inLinkRank = inLinkRank;
        this.domainInLinkRank = domainInLinkRank;
    }

    public int getInLinkRank() {
        return inLinkRank;
    }

    public int getDomainInLinkRank() {
        return domainInLinkRank;
    }

    public long getTraffic() {
        return traffic;
    }
}
