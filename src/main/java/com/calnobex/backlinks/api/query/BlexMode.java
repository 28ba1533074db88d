package com.calnobex.backlinks.api.query;

/** Which backlinks of an address the index returns: to the domain alone, to it and its subdomains, or to the page. */
public enum BlexMode {
    EXACT_DOMAIN, DOMAIN_WITH_SUBS, EXACT_URL
}
