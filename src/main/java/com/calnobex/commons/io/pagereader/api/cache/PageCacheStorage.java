package com.calnobex.commons.io.pagereader.api.cache;

import com.calnobex.commons.io.pagereader.api.PageReaderContent;

/** Where read pages are kept, by address. */
public interface PageCacheStorage {

    PageReaderContent get(String url);

    void put(String url, PageReaderContent content);
}
