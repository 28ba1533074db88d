package com.calnobex.commons.util;

/** The older name of {@link InMemoryCache}. */
public class Cache<K, V> extends InMemoryCache<K, V> {
}
