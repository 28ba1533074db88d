package com.calnobex.commons.io.blex;

/** Which backlinks of a URL the backlink index gives: to its exact domain, with the subdomains, or to the URL alone. */
public enum BlexMode {
    EXACT_DOMAIN,
    DOMAIN_WITH_SUBS,
    EXACT_URL
}
