/*
 * Map-backed cache with no eviction; ConcurrentHashMap rejects null keys and values with
 * NullPointerException.
 */
package com.calnobex.commons.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InMemoryCache<K, V> implements ICache<K, V> {

    private final Map<K, V> map = new ConcurrentHashMap<>();

    @Override
    public V get(K key) {
        return map.get(key);
    }

    @Override
    public void put(K key, V value) {
        map.put(key, value);
    }
}
