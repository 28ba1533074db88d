package com.calnobex.linkexchange.data.prospecting;

/** What part of a site a competitors search ranks. (stored form) */
public enum Scope {
    DOMAIN, DOMAIN_WITH_SUBDOMAINS, URL, PREFIX
}
