package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.api.cache.CacheStorageProvider;
import com.calnobex.commons.io.pagereader.api.cache.PagesCache;

public class ConnectionSettings implements IProxifiedConnectionSettings {

    private final HttpSettings httpSettings;
    private final CacheStorageProvider cacheStorageProvider;

    public ConnectionSettings(HttpSettings httpSettings, CacheStorageProvider cacheStorageProvider) {
        this.httpSettings = httpSettings;
        this.cacheStorageProvider = cacheStorageProvider;
    }

    /** Default timeouts and a cache of the pages read last. */
    public ConnectionSettings() {
        this(new HttpSettings(), new PagesCache());
    }

    public static IProxifiedConnectionSettings cloneWithNewHttpSettings(IProxifiedConnectionSettings settings, HttpSettings httpSettings) {
        return new ConnectionSettings(httpSettings, settings.getCacheStorageProvider());
    }

    public static IProxifiedConnectionSettings cloneWithNewCacheProvider(IProxifiedConnectionSettings settings, CacheStorageProvider provider) {
        return new ConnectionSettings(settings.getHttpSettings(), provider);
    }

    @Override
    public HttpSettings getHttpSettings() {
        return httpSettings;
    }

    @Override
    public CacheStorageProvider getCacheStorageProvider() {
        return cacheStorageProvider;
    }
}
