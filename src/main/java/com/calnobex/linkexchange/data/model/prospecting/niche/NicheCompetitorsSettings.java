/*
 * Mutable holder for competitor-search parameters: a method type, country, keyword list, device,
 * scope and rank types, and a URL, each read and written through plain accessors. A static flags
 * array, shared by every instance, is read only by the static initializer and the constructor.
 */
package com.calnobex.linkexchange.data.model.prospecting.niche;

import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.ArrayList;
import java.util.List;

public final class NicheCompetitorsSettings {

    private MethodType methodType;
    private String country;
    /**
     * Starts as an empty list, so getKeywords stays non-null until setKeywords is given null; both
     * accessors pass the list reference itself, so a caller's edits change this object.
     */
    private List<String> keywords = new ArrayList<>();;
    private DeviceType deviceType;
    private ScopeType scopeType;
    private RankType rankType;
    private UnicodeURL url;
    private static String[] flags;

    static {
        // Flags has no initializer and this block runs before any setFlags call can, so getFlags
        // returns null here and nothing is assigned.
        if (getFlags() != null) {
            setFlags(new String[3]);
        }
    }

    public NicheCompetitorsSettings() {
        // Once flags is set, each new instance replaces the shared LinkAssistantStringKey key
        // table with a fresh two-slot array.
        if (getFlags() != null) {
            LinkAssistantStringKey.setKeys(new LinkAssistantStringKey[2]);
        }
    }

    public MethodType getMethodType() {
        return methodType;
    }

    public void setMethodType(MethodType methodType) {
        this.methodType = methodType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public ScopeType getScopeType() {
        return scopeType;
    }

    public void setScopeType(ScopeType scopeType) {
        this.scopeType = scopeType;
    }

    public RankType getRankType() {
        return rankType;
    }

    public void setRankType(RankType rankType) {
        this.rankType = rankType;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public void setUrl(final UnicodeURL url) {
        this.url = url;
    }

    public static void setFlags(String[] flags) {
        NicheCompetitorsSettings.flags = flags;
    }

    public static String[] getFlags() {
        return flags;
    }
}
