/*
 * Holds the mutable settings of a backlink spying search: the target site, the competitor list as
 * strings, and which of their referring domains are kept.
 */
package com.calnobex.linkexchange.data.model.prospecting.backlinks;

import com.calnobex.commons.util.UnicodeURL;

import java.util.ArrayList;
import java.util.List;

/** The settings of a backlink spying search: the site, its competitors and which of their referring domains to keep. */
public class BacklinksSpyingSettings {
    /**
     * No default: null until setTargetUrl is called.
     */
    private UnicodeURL targetUrl;
    private List<String> competitors = new ArrayList<>();
    /**
     * Defaults to ALL, so a new object keeps every referring domain unless the mode is changed.
     */
    private BacklinksIntersection intersectionMode = BacklinksIntersection.ALL;

    public UnicodeURL getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(UnicodeURL targetUrl) {
        this.targetUrl = targetUrl;
    }

    public List<String> getCompetitors() {
        return competitors;
    }

    public void setCompetitors(List<String> competitors) {
        this.competitors = competitors;
    }

    public BacklinksIntersection getIntersectionMode() {
        return intersectionMode;
    }

    public void setIntersectionMode(BacklinksIntersection intersectionMode) {
        this.intersectionMode = intersectionMode;
    }
}
