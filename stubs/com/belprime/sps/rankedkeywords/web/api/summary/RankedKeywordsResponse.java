// Stand-in for the ranked-keywords web API's RankedKeywordsResponse (com.belprime.sps.rankedkeywords): the keywords of a site.
package com.belprime.sps.rankedkeywords.web.api.summary;

import java.util.List;

public class RankedKeywordsResponse {

    private final List<RankedKeyword> keywords;

    public RankedKeywordsResponse(List<RankedKeyword> keywords) {
        this.keywords = keywords;
    }

    public List<RankedKeyword> getKeywords() {
        return keywords;
    }
}
