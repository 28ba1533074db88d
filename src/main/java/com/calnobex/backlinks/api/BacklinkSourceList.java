/*
 * Hands out backlink sources through one shared instance. The only type name it accepts is "blex",
 * which yields a new index client.
 */
package com.calnobex.backlinks.api;

import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;

/** The backlink sources the program can ask. */
public class BacklinkSourceList {
    /** The vendor's backlink index. */
    public static final String BLEX_BACKLINK_SOURCE_TYPE = "blex";

    private static final BacklinkSourceList instance = new BacklinkSourceList();

    public static BacklinkSourceList getInstance() {
        return instance;
    }

    public BacklinkSource createBackLinkSource(String type, SearchEngineManager searchEngineManager,
                                               IBacklinkSourceSettings settings) {
        // The constant is compared against the argument, so a null type also fails here. Any type
        // other than "blex" throws IllegalArgumentException with the type as its message.
        if (!BLEX_BACKLINK_SOURCE_TYPE.equals(type)) {
            throw new IllegalArgumentException(type);
        }
        // Each call builds a new source object, so nothing is shared between searches.
        return new BlexBacklinkSource();
    }
}
