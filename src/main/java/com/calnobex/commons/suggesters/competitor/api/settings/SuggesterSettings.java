/*
 * Immutable holder for the four search parameters that the domain and topic competitor searches
 * share; the subclasses only pass them through. Values are stored as given, with no null checks,
 * and the RankType depth becomes the num of each search request.
 */
package com.calnobex.commons.suggesters.competitor.api.settings;

/** Where a competitor search reads the rankings: device, country, what a competitor is and how deep. */
public abstract class SuggesterSettings {
    private final DeviceType deviceType;
    private final String country;
    private final ScopeType scopeType;
    private final RankType rankType;

    protected SuggesterSettings(DeviceType deviceType, String country, ScopeType scopeType, RankType rankType) {
        this.deviceType = deviceType;
        this.country = country;
        this.scopeType = scopeType;
        this.rankType = rankType;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getCountry() {
        return country;
    }

    public ScopeType getScopeType() {
        return scopeType;
    }

    public RankType getRankType() {
        return rankType;
    }
}
