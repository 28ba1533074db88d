package com.calnobex.linkexchange.util;

import com.calnobex.commons.util.UnicodeURL;

import java.util.List;

/**
 * A site a prospecting search found, with its backlink-index ranks, its traffic and, for backlink spying, on how
 * many of the competitors it links (its order), and the notes and tags it gets when it is added. A rank of Integer.MIN_VALUE and a null traffic are not known yet.
 */
public class ProspectResult {
    private final UnicodeURL url;
    private int inLinkRank;
    private int domainInLinkRank;
    private Long traffic;
    private int order;
    private String notes;
    private List<String> tags;

    public ProspectResult(UnicodeURL url, int inLinkRank, int domainInLinkRank, Long traffic) {
        this.url = url;
        this.inLinkRank = inLinkRank;
        this.domainInLinkRank = domainInLinkRank;
        this.traffic = traffic;
    }

    public UnicodeURL getProspectUrl() {
        return url;
    }

    public int getInLinkRank() {
        return inLinkRank;
    }

    public void setInLinkRank(int inLinkRank) {
        this.inLinkRank = inLinkRank;
    }

    public int getDomainInLinkRank() {
        return domainInLinkRank;
    }

    public void setDomainInLinkRank(int domainInLinkRank) {
        this.domainInLinkRank = domainInLinkRank;
    }

    public Long getTraffic() {
        return traffic;
    }

    public void setTraffic(Long traffic) {
        this.traffic = traffic;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
