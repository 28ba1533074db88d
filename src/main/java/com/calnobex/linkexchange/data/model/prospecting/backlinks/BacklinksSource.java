package com.calnobex.linkexchange.data.model.prospecting.backlinks;

/** Which backlink index a search reads. */
public enum BacklinksSource {
    FRESH, HISTORIC;

    public int getId() {
        return ordinal();
    }
}
