package com.calnobex.commons.io.pagereader.api;

import com.calnobex.commons.io.pagereader.api.cache.CacheStorageProvider;

/** How pages are read: HTTP timeouts and agent, and where read pages are cached. */
public interface IConnectionSettings {

    HttpSettings getHttpSettings();

    CacheStorageProvider getCacheStorageProvider();
}
