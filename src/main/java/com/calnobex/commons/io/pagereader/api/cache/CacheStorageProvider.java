/*
 * Gives the page storage that cached readers look in and fill.
 */
package com.calnobex.commons.io.pagereader.api.cache;

public interface CacheStorageProvider {

    PageCacheStorage getCache();
}
