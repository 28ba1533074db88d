/*
 * Describes an engine by its descriptor, family and country, and defines engine identity for lists
 * and acceptors. Equality joins the custom flag, the name and the country id.
 * SearchEngineList.register uses it to skip duplicates, and isSupported uses it to find the type
 * among the registered ones.
 */
package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;
import com.calnobex.commons.searchengine.api.data.SearchEngineDescriptor;

/** One search engine a project may use: which engine, for which country, and the user's own parameters for a custom one. */
public class SearchEngineType {
    private SearchEngineDescriptor descriptor;
    private MajorSearchEngineType majorType;
    private String countryId;
    private boolean custom;
    private Object searchParameters;

    public SearchEngineType(SearchEngineDescriptor descriptor, MajorSearchEngineType majorType, String countryId, boolean custom, Object searchParameters) {
        this.descriptor = descriptor;
        this.majorType = majorType;
        this.countryId = countryId;
        this.custom = custom;
        this.searchParameters = searchParameters;
    }

    public String getName() {
        return descriptor.getName();
    }

    public SearchEngineDescriptor getDescriptor() {
        return descriptor;
    }

    public MajorSearchEngineType getMajorType() {
        return majorType;
    }

    public String getCountryId() {
        return countryId;
    }

    /**
     * Looks up the Country for the stored id.
     */
    public Country getCountry() {
        return Country.getCountry(countryId);
    }

    public boolean isCustom() {
        return custom;
    }

    public Object getSearchParameters() {
        return searchParameters;
    }

    /** Whether the engine can be asked here (its address is set). */
    public boolean isSupported() {
        // True when an equal type is registered in SearchEngineList, or when the type is custom.
        // It copies the registered list on each call.
        return SearchEngineList.getInstance().getSearchEngineTypes().contains(this) || custom;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SearchEngineType)) {
            return false;
        }
        SearchEngineType t = (SearchEngineType) o;
        // String.valueOf lets two null country ids compare equal without a separate null check.
        return t.custom == custom && t.getName().equals(getName()) && String.valueOf(t.countryId).equals(String.valueOf(countryId));
    }

    @Override
    public int hashCode() {
        // Uses the name only, which stays consistent with equals because equal types share a name.
        // Same-named engines of different countries share a hash.
        return getName().hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
