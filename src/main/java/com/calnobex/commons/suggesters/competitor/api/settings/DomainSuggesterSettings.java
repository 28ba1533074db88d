package com.calnobex.commons.suggesters.competitor.api.settings;

/** The settings of the search for the sites that rank for the same queries as a site. */
public class DomainSuggesterSettings extends SuggesterSettings {
    public DomainSuggesterSettings(DeviceType deviceType, String country, ScopeType scopeType, RankType rankType) {
        super(deviceType, country, scopeType, rankType);
    }
}
