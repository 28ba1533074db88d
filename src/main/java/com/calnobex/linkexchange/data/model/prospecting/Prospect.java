package com.calnobex.linkexchange.data.model.prospecting;

import com.calnobex.commons.util.UnicodeURL;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A prospect found by a prospecting search, as the feed and the table show it. */
public class Prospect {
    private final UnicodeURL prospectUrl;
    private Date creationDate;
    private Long traffic; // the organic traffic: null = not checked, -1 = N/A
    private Integer inLinkRank; // null or -1 = not checked, -2 = N/A
    private Integer domainInLinkRank;
    private String title; // null = not checked
    private String metaDescription;
    private List<String> tags = new ArrayList<>();
    private String notes;
    private String contactName;
    private boolean viewed;
    private List<String> toxicAnchorList; // null = not checked

    public Prospect(UnicodeURL prospectUrl) {
        this.prospectUrl = prospectUrl;
    }

    public UnicodeURL getProspectUrl() {
        return prospectUrl;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Long getTraffic() {
        return traffic;
    }

    public void setTraffic(Long traffic) {
        this.traffic = traffic;
    }

    public Integer getInLinkRank() {
        return inLinkRank;
    }

    public void setInLinkRank(Integer inLinkRank) {
        this.inLinkRank = inLinkRank;
    }

    public Integer getDomainInLinkRank() {
        return domainInLinkRank;
    }

    public void setDomainInLinkRank(Integer domainInLinkRank) {
        this.domainInLinkRank = domainInLinkRank;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMetaDescription() {
        return metaDescription;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public List<String> getToxicAnchorList() {
        return toxicAnchorList;
    }

    public void setToxicAnchorList(List<String> toxicAnchorList) {
        this.toxicAnchorList = toxicAnchorList;
    }
}
