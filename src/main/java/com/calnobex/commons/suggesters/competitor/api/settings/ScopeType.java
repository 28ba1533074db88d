package com.calnobex.commons.suggesters.competitor.api.settings;

/** What a competitor is: a domain, a domain with its subdomains, a folder or a page. */
public enum ScopeType {
    DOMAIN, SUBDOMAIN, PREFIX, URL
}
