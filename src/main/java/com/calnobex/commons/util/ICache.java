/*
 * Minimal key-value cache contract with get and put only.
 */
package com.calnobex.commons.util;

public interface ICache<K, V> {

    V get(K key);

    void put(K key, V value);
}
