// Stand-in for the ranked-keywords web API's Scope (com.belprime.sps.rankedkeywords): the scope of the ranked keywords a request asks for.
package com.belprime.sps.rankedkeywords.web.api;

public enum Scope {
    DOMAIN_WITH_SUBS, DOMAIN, URL
}
