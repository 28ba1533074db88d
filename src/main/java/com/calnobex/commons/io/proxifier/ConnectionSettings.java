/*
 * Holds fixed HTTP settings and a cache provider, plus a proxy supplier that is asked again on
 * every getProxy call. A reader built later can therefore pick up a proxy change, while a reader
 * already built keeps the proxy it got. The clone methods replace one setting and keep the
 * source's proxy through a method reference, so the clone stays tied to the source's proxy.
 */
package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.api.cache.CacheStorageProvider;
import com.calnobex.commons.io.pagereader.api.cache.PagesCache;

import java.net.Proxy;
import java.util.function.Supplier;

public class ConnectionSettings implements IProxifiedConnectionSettings {

    private final HttpSettings httpSettings;
    private final CacheStorageProvider cacheStorageProvider;
    private final Supplier<Proxy> proxy;

    public ConnectionSettings(HttpSettings httpSettings, CacheStorageProvider cacheStorageProvider) {
        // With no supplier, pages are read without a proxy.
        this(httpSettings, cacheStorageProvider, () -> Proxy.NO_PROXY);
    }

    /** Settings whose pages go through the proxy the supplier gives at each read (the user's proxy settings). */
    public ConnectionSettings(HttpSettings httpSettings, CacheStorageProvider cacheStorageProvider, Supplier<Proxy> proxy) {
        this.httpSettings = httpSettings;
        this.cacheStorageProvider = cacheStorageProvider;
        this.proxy = proxy;
    }

    /** Default timeouts and a cache of the pages read last. */
    public ConnectionSettings() {
        // Gives the default HttpSettings values (30 s, 60 s, 10 redirects) and a cache of the 50
        // pages read last.
        this(new HttpSettings(), new PagesCache());
    }

    public static IProxifiedConnectionSettings cloneWithNewHttpSettings(IProxifiedConnectionSettings settings, HttpSettings httpSettings) {
        // settings::getProxy asks the source each time, rather than copying the proxy the source
        // has now.
        return new ConnectionSettings(httpSettings, settings.getCacheStorageProvider(), settings::getProxy);
    }

    public static IProxifiedConnectionSettings cloneWithNewCacheProvider(IProxifiedConnectionSettings settings, CacheStorageProvider provider) {
        return new ConnectionSettings(settings.getHttpSettings(), provider, settings::getProxy);
    }

    @Override
    public HttpSettings getHttpSettings() {
        return httpSettings;
    }

    @Override
    public CacheStorageProvider getCacheStorageProvider() {
        return cacheStorageProvider;
    }

    @Override
    public Proxy getProxy() {
        // The supplier runs on every call, so two calls may return different proxies.
        return proxy.get();
    }
}
