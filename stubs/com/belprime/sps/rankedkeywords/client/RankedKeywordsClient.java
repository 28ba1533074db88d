// Stand-in for the ranked-keywords client interface (com.belprime.sps.rankedkeywords.client).
package com.belprime.sps.rankedkeywords.client;

import com.belprime.sps.rankedkeywords.web.api.Feature;
import com.belprime.sps.rankedkeywords.web.api.Rank;
import com.belprime.sps.rankedkeywords.web.api.Scope;
import com.belprime.sps.rankedkeywords.web.api.summary.RankedKeywordsResponse;
import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficByUrl;

import java.io.IOException;
import java.util.List;

public interface RankedKeywordsClient {

    RankedKeywordsResponse getRankedKeywordsSummary(String url, String device, String location, Scope scope,
                                                    Feature feature, Rank rank) throws IOException;

    List<TotalTrafficByUrl> getTotalTraffic(List<String> urls) throws IOException;
}
