// Stand-in for the ranked-keywords web API's Feature (com.belprime.sps.rankedkeywords): the kind of search results a request asks for.
package com.belprime.sps.rankedkeywords.web.api;

public enum Feature {
    ORGANIC, PAID
}
