package com.calnobex.commons.model.ranking;

/** What part of a site a query covers. */
public enum ScopeType {
    DOMAIN,
    SUBDOMAIN,
    PREFIX,
    URL;

    public static ScopeType[] commonTypes() {
        return values();
    }
}
