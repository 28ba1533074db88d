package com.calnobex.commons.suggesters.competitor.api.data;

import com.calnobex.commons.util.UnicodeURL;

/** A site that ranks for the same queries as the site asked about: the share of its queries (0 to 1) and its ranking hits. */
public class DomainSuggestedCompetitor extends SuggestedCompetitor {
    private final double intersection;
    private final long traffic;

    public DomainSuggestedCompetitor(UnicodeURL url, double intersection, long traffic) {
        super(url);
        this.intersection = intersection;
        this.traffic = traffic;
    }

    public double getIntersection() {
        return intersection;
    }

    public long getTraffic() {
        return traffic;
    }
}
