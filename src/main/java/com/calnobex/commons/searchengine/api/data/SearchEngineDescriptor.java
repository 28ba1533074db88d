package com.calnobex.commons.searchengine.api.data;

/** What names an engine: its name, country and the address it is asked at. */
public class SearchEngineDescriptor {
    private final String name;
    private final String countryId;

    public SearchEngineDescriptor(String name, String countryId) {
        this.name = name;
        this.countryId = countryId;
    }

    public String getName() {
        return name;
    }

    public String getCountryId() {
        return countryId;
    }
}
