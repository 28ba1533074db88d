package com.calnobex.commons.io.pagereader.api;

import com.calnobex.commons.io.pagereader.api.cache.CacheStorageProvider;

import java.net.Proxy;

/** How pages are read: HTTP timeouts and agent, the proxy they go through, and where read pages are cached. */
public interface IConnectionSettings {

    HttpSettings getHttpSettings();

    CacheStorageProvider getCacheStorageProvider();

    /** The proxy pages are read through (none by default). */
    default Proxy getProxy() {
        return Proxy.NO_PROXY;
    }
}
