package com.calnobex.commons.io.searchengine.searchengines.data.mozapi;

import java.util.ArrayList;
import java.util.List;

/** The user's Moz API keys, one "access id:secret key" pair each. */
public class MozApiKeys {
    private final List<String> keys = new ArrayList<>();

    public List<String> getKeys() {
        return keys;
    }
}
