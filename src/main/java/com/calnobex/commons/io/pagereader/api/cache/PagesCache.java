/*
 * Keeps read pages keyed by address and drops the least recently used one beyond the size limit.
 * The cache acts as its own provider. FixedPageCacheStorage removes the limit and stores only the
 * listed addresses.
 */
package com.calnobex.commons.io.pagereader.api.cache;

import com.calnobex.commons.io.pagereader.api.PageReaderContent;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Keeps the pages read last (at most {@code size}). */
public class PagesCache implements PageCacheStorage, CacheStorageProvider {

    private final Map<String, PageReaderContent> pages;

    public PagesCache(int size) {
        // The third argument, true, puts the map in access order: each get or put moves the entry
        // to the end. For example, with size 2, after put a, put b, get a and put c, page b is
        // dropped. The synchronized wrapper lets several readers share the map.
        pages = Collections.synchronizedMap(new LinkedHashMap<String, PageReaderContent>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, PageReaderContent> eldest) {
                // The call size() is the map's entry count, while size is the constructor's limit.
                return size() > size;
            }
        });
    }

    public PagesCache() {
        this(50);
    }

    @Override
    public PageReaderContent get(String url) {
        return pages.get(url);
    }

    @Override
    public void put(String url, PageReaderContent content) {
        pages.put(url, content);
    }

    @Override
    public PageCacheStorage getCache() {
        return this;
    }

    /** Keeps only the pages of the given addresses (those one task reads again and again). */
    public static class FixedPageCacheStorage extends PagesCache {

        private final Set<String> urls;

        public FixedPageCacheStorage(String... urls) {
            // Integer.MAX_VALUE means nothing is evicted in practice, so the address list alone
            // bounds what is kept.
            super(Integer.MAX_VALUE);
            this.urls = new HashSet<>(Arrays.asList(urls));
        }

        @Override
        public void put(String url, PageReaderContent content) {
            // Pages at other addresses are dropped silently, so get returns null for them.
            if (urls.contains(url)) {
                super.put(url, content);
            }
        }
    }
}
