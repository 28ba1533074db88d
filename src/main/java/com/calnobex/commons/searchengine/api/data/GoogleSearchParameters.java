package com.calnobex.commons.searchengine.api.data;

import java.io.Serializable;

/** A custom Google engine's own parameters: where the search is made from and for which country. */
public class GoogleSearchParameters implements Serializable {
    private String geoLocation;
    private String searchCountry;

    public String getGeoLocation() {
        return geoLocation;
    }

    public void setGeoLocation(String geoLocation) {
        this.geoLocation = geoLocation;
    }

    public String getSearchCountry() {
        return searchCountry;
    }

    public void setSearchCountry(String searchCountry) {
        this.searchCountry = searchCountry;
    }
}
