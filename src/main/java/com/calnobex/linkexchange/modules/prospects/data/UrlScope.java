package com.calnobex.linkexchange.modules.prospects.data;

/** Which backlinks of a site a referral research looks at. */
public enum UrlScope {
    DOMAIN,
    DOMAIN_WITH_SUBDOMAINS,
    EXACT_URL
}
