package com.calnobex.commons.searchengine.api.data;

/** Whether the engines are asked to leave adult pages out of their answers. */
public class SearchSafetySettings {
    private final boolean safeSearch;

    public SearchSafetySettings(boolean safeSearch) {
        this.safeSearch = safeSearch;
    }

    public boolean isSafeSearch() {
        return safeSearch;
    }
}
