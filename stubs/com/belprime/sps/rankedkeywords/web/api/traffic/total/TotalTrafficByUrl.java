// Stand-in for the ranked-keywords web API's TotalTrafficByUrl (com.belprime.sps.rankedkeywords): the traffic of one URL.
package com.belprime.sps.rankedkeywords.web.api.traffic.total;

public class TotalTrafficByUrl {

    private final String url;
    private final Long traffic;

    public TotalTrafficByUrl(String url, Long traffic) {
        this.url = url;
        this.traffic = traffic;
    }

    public String getUrl() {
        return url;
    }

    public Long getTraffic() {
        return traffic;
    }
}
