package com.calnobex.linkexchange.data.model.prospecting.backlinks;

/** What part of a competitor's site its backlinks are read for. */
public enum BacklinksMode {
    DOMAIN_WITH_SUBDOMAINS, DOMAIN, PREFIX, URL;

    public int getId() {
        return ordinal();
    }
}
