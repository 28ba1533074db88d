/*
 * Mutable prospect record built from a target URL, a referring URL and two link ranks. Title,
 * description and contact emails start null and are filled later through setters. The class also
 * holds a static int array that is shared by every instance and read by
 * DomainSuggestedCompetitorBuilder.build. A change made through one prospect is therefore seen by
 * all prospects and builders.
 */
package com.calnobex.linkexchange.modules.prospecting.util.nicheCompetitors.entity;

import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.Set;

public class NicheCompetitorsProspect {
    private int inLinkRank;
    private int domainInLinkRank;
    private String title;
    private String description;
    private Set<String> contactEmails;
    private String targetUrl;
    private String referringUrl;
    /**
     * Static, so a single value is shared by every instance and by the builder.
     */
    private static int[] cachedArray;

    static {
        if(getCachedArray() != null)
            setCachedArray(new int[1]);
    }

    /**
     * Only the two URLs and the two ranks are set here, with no checks, so null URLs or any rank
     * value are stored as given.
     */
    public NicheCompetitorsProspect(String targetUrl, String referringUrl, int inLinkRank, int domainInLinkRank) {
        int[] cached = getCachedArray();

        this.referringUrl = referringUrl;
        this.inLinkRank = inLinkRank;
        this.domainInLinkRank = domainInLinkRank;
        this.targetUrl = targetUrl;
        // When LinkAssistantStringKey reports no cached keys, building a prospect replaces the
        // shared static array with a new three-element one, which changes state seen by every
        // other instance.
        if (LinkAssistantStringKey.getCachedKeys() == null)
            setCachedArray(new int['\003']);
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Set<String> getContactEmails() {
        return contactEmails;
    }

    public void setContactEmails(Set<String> contactEmails) {
        this.contactEmails = contactEmails;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getReferringUrl() {
        return referringUrl;
    }

    public void setReferringUrl(String referringUrl) {
        this.referringUrl = referringUrl;
    }

    public static void setCachedArray(int[] cachedArray) {
        NicheCompetitorsProspect.cachedArray = cachedArray;
    }

    public static int[] getCachedArray() {
        return cachedArray;
    }
}
