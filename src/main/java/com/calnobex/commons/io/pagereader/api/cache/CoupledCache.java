package com.calnobex.commons.io.pagereader.api.cache;

import com.calnobex.commons.io.pagereader.api.PageReaderContent;

/** Two storages as one: a page is looked for in the first, then in the second, and is put into both. */
public class CoupledCache implements PageCacheStorage, CacheStorageProvider {

    private final PageCacheStorage first;
    private final PageCacheStorage second;

    public CoupledCache(PageCacheStorage first, PageCacheStorage second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public PageReaderContent get(String url) {
        PageReaderContent content = first.get(url);
        return content != null || second == null ? content : second.get(url);
    }

    @Override
    public void put(String url, PageReaderContent content) {
        first.put(url, content);
        if (second != null) {
            second.put(url, content);
        }
    }

    @Override
    public PageCacheStorage getCache() {
        return this;
    }
}
