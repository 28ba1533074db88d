package com.calnobex.commons.suggesters.competitor.api.settings;

/** The settings of the search for the sites that rank for keywords. */
public class TopicSuggesterSettings extends SuggesterSettings {
    public TopicSuggesterSettings(DeviceType deviceType, String country, ScopeType scopeType, RankType rankType) {
        super(deviceType, country, scopeType, rankType);
    }
}
