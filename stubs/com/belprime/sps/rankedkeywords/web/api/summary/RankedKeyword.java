// Stand-in for the ranked-keywords web API's RankedKeyword (com.belprime.sps.rankedkeywords): a keyword and its traffic.
package com.belprime.sps.rankedkeywords.web.api.summary;

public class RankedKeyword {

    private final String keyword;
    private final Long traffic;

    public RankedKeyword(String keyword, Long traffic) {
        this.keyword = keyword;
        this.traffic = traffic;
    }

    public String getKeyword() {
        return keyword;
    }

    public Long getTraffic() {
        return traffic;
    }
}
