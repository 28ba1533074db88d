/*
 * Holds one prospect found by a prospecting search: a fixed URL set at construction, plus mutable
 * metrics, page text, user data and search-engine and social factors filled in through setters.
 * All metric and factor fields are reference types, so null can mean the value has not been
 * checked yet, while some fields also reserve negative numbers for other states. The class does no
 * checking of its own; setters store references as given and getters return them unchanged, so
 * lists are shared with callers.
 */
package com.calnobex.linkexchange.data.model.prospecting;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.IMozAuthorityResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A prospect found by a prospecting search, as the feed and the table show it. */
public class Prospect {
    /**
     * The only final field and the one value the constructor takes; it cannot be replaced, so a
     * prospect at another URL needs a new object.
     */
    private final UnicodeURL prospectUrl;
    private Date creationDate;
    private Long traffic; // the organic traffic: null = not checked, -1 = N/A
    private Integer inLinkRank; // null or -1 = not checked, -2 = N/A
    private Integer domainInLinkRank;
    private String title; // null = not checked
    private String metaDescription;
    /**
     * Starts as an empty list, unlike toxicAnchorList, so getTags is non-null until setTags is
     * given null.
     */
    private List<String> tags = new ArrayList<>();
    private String notes;
    private String contactName;
    private boolean viewed;
    /**
     * Null here means the anchors were not checked, so readers must keep null apart from an empty
     * list.
     */
    private List<String> toxicAnchorList; // null = not checked
    // the factors the data groups update: null = not checked
    private Date domainAgeFactor;
    private String domainIpFactor;
    private Long alexaRankFactor;
    private Integer yandexSQIFactor;
    /**
     * One result object rather than a number; the feed's page and domain authority chips have no
     * separate fields here.
     */
    private IMozAuthorityResult mozAuthorityFactor;
    private Long facebookFactor;
    private Long pinterestFactor;
    private Long googleIndexedFactor;
    private Long bingIndexedFactor;
    private Long yahooIndexedFactor;
    private Long yandexIndexedFactor;

    /**
     * Stores the URL as given without a null check; every other field keeps its default until a
     * setter runs.
     */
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

    /**
     * Returns the boxed value; unboxing it to long throws NullPointerException while it is still
     * null (not checked).
     */
    public Long getTraffic() {
        return traffic;
    }

    public void setTraffic(Long traffic) {
        this.traffic = traffic;
    }

    public Integer getInLinkRank() {
        return inLinkRank;
    }

    /**
     * Per the field comment, both null and -1 mean not checked, so a test for "checked" must
     * exclude both.
     */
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

    /**
     * Stores the caller's list itself, so later changes to that list show through getTags.
     */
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

    /**
     * A primitive, so a new prospect always starts as not viewed (false).
     */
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

    public Date getDomainAgeFactor() {
        return domainAgeFactor;
    }

    public void setDomainAgeFactor(Date domainAgeFactor) {
        this.domainAgeFactor = domainAgeFactor;
    }

    public String getDomainIpFactor() {
        return domainIpFactor;
    }

    public void setDomainIpFactor(String domainIpFactor) {
        this.domainIpFactor = domainIpFactor;
    }

    public Long getAlexaRankFactor() {
        return alexaRankFactor;
    }

    public void setAlexaRankFactor(Long alexaRankFactor) {
        this.alexaRankFactor = alexaRankFactor;
    }

    public Integer getYandexSQIFactor() {
        return yandexSQIFactor;
    }

    public void setYandexSQIFactor(Integer yandexSQIFactor) {
        this.yandexSQIFactor = yandexSQIFactor;
    }

    public IMozAuthorityResult getMozAuthorityFactor() {
        return mozAuthorityFactor;
    }

    public void setMozAuthorityFactor(IMozAuthorityResult mozAuthorityFactor) {
        this.mozAuthorityFactor = mozAuthorityFactor;
    }

    public Long getFacebookFactor() {
        return facebookFactor;
    }

    public void setFacebookFactor(Long facebookFactor) {
        this.facebookFactor = facebookFactor;
    }

    public Long getPinterestFactor() {
        return pinterestFactor;
    }

    public void setPinterestFactor(Long pinterestFactor) {
        this.pinterestFactor = pinterestFactor;
    }

    public Long getGoogleIndexedFactor() {
        return googleIndexedFactor;
    }

    public void setGoogleIndexedFactor(Long googleIndexedFactor) {
        this.googleIndexedFactor = googleIndexedFactor;
    }

    public Long getBingIndexedFactor() {
        return bingIndexedFactor;
    }

    public void setBingIndexedFactor(Long bingIndexedFactor) {
        this.bingIndexedFactor = bingIndexedFactor;
    }

    public Long getYahooIndexedFactor() {
        return yahooIndexedFactor;
    }

    public void setYahooIndexedFactor(Long yahooIndexedFactor) {
        this.yahooIndexedFactor = yahooIndexedFactor;
    }

    public Long getYandexIndexedFactor() {
        return yandexIndexedFactor;
    }

    public void setYandexIndexedFactor(Long yandexIndexedFactor) {
        this.yandexIndexedFactor = yandexIndexedFactor;
    }
}
