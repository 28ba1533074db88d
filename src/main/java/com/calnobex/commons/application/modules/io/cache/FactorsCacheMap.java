/*
 * Keeps factor values in memory, keyed by a URL's ASCII form and a factor type. Every access is
 * synchronized on the instance.
 */
package com.calnobex.commons.application.modules.io.cache;

import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorSettings;

import java.util.HashMap;
import java.util.Map;

/** The factor values one analysis has found, by URL and factor type, so that none is asked twice. */
public class FactorsCacheMap {
    /**
     * Each key is the ASCII URL, a space, then the factor type. A stored null still counts for
     * contains, while get returns null either way.
     */
    private final Map<String, Comparable> values = new HashMap<>();

    public FactorsCacheMap(IFactorSettings settings, SearchEngineManager manager) {
    }

    public synchronized boolean contains(UnicodeURL url, String factorType) {
        return values.containsKey(url.toAsciiString() + ' ' + factorType);
    }

    public synchronized Comparable get(UnicodeURL url, String factorType) {
        return values.get(url.toAsciiString() + ' ' + factorType);
    }

    public synchronized void put(UnicodeURL url, String factorType, Comparable value) {
        values.put(url.toAsciiString() + ' ' + factorType, value);
    }
}
