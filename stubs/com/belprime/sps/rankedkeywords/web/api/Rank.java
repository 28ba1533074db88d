// Stand-in for the ranked-keywords web API's Rank (com.belprime.sps.rankedkeywords): the rank range a request asks for.
package com.belprime.sps.rankedkeywords.web.api;

public enum Rank {
    TOP3, TOP10, TOP100
}
