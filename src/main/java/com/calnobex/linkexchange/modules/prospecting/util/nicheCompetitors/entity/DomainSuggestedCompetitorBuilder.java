/*
 * Fluent builder that collects a URL, a traffic count and two link ranks, then creates a
 * DomainSuggestedCompetitor. Each setter returns the same builder so calls can be chained. build
 * can run more than once, and each call makes a new object from the current fields.
 */
package com.calnobex.linkexchange.modules.prospecting.util.nicheCompetitors.entity;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class DomainSuggestedCompetitorBuilder {
    private UnicodeURL url;
    private long traffic;
    /**
     * Both ranks default to -2, so a rank that is never set reaches the built object as -2.
     * Traffic defaults to 0.
     */
    private int inLinkRank = -2;
    private int domainInLinkRank = -2;

    public DomainSuggestedCompetitorBuilder(UnicodeURL url) {
        this.url = url;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public DomainSuggestedCompetitorBuilder setTraffic(long traffic) {
        this.traffic = traffic;
        return this;
    }

    public DomainSuggestedCompetitorBuilder setInLinkRank(int inLinkRank) {
        this.inLinkRank = inLinkRank;
        return this;
    }

    public DomainSuggestedCompetitorBuilder setDomainInLinkRank(int domainInLinkRank) {
        this.domainInLinkRank = domainInLinkRank;
        return this;
    }

    public DomainSuggestedCompetitor build() {
        int[] cached = NicheCompetitorsProspect.getCachedArray();

        // A rank of 0 is also replaced by -2, so setInLinkRank(0) and leaving the rank unset both
        // give -2, while setInLinkRank(5) passes 5 through unchanged.
        DomainSuggestedCompetitor suggestedCompetitor = new DomainSuggestedCompetitor(url, traffic, inLinkRank == 0 ? -2 : inLinkRank, domainInLinkRank == 0 ? -2 : domainInLinkRank);

        if (cached != null)
            LinkAssistantStringKey.setCachedKeys(new LinkAssistantStringKey[1]);

        return suggestedCompetitor;
    }
}
