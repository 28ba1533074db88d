package com.calnobex.commons.io.blex.api.inlink;

/** The backlink index's ranks of a page and of its domain, 0 to 100 (-1 when unknown). */
public class InLinkRank {
    private final String url;
    private final int pageRank;
    private final int domainRank;

    public InLinkRank(String url, int pageRank, int domainRank) {
        this.url = url;
        this.pageRank = pageRank;
        this.domainRank = domainRank;
    }

    public String getUrl() {
        return url;
    }

    public int getPageRank() {
        return pageRank;
    }

    public int getDomainRank() {
        return domainRank;
    }
}
