package com.calnobex.commons.suggesters.competitor.api.data;

import com.calnobex.commons.util.UnicodeURL;

/** A site that ranks for the keywords asked about: its ranking hits and its ranks (-1 = not known). */
public class TopicSuggestedCompetitor extends SuggestedCompetitor {
    private final long traffic;

    public TopicSuggestedCompetitor(UnicodeURL url, long traffic) {
        super(url);
        this.traffic = traffic;
    }

    public long getTraffic() {
        return traffic;
    }

    public int getInLinkRank() {
        return -1;
    }

    public int getDomainInLinkRank() {
        return -1;
    }
}
