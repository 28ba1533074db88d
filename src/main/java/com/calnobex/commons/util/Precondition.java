/*
 * Single-method test deciding whether a value is accepted.
 */
package com.calnobex.commons.util;

public interface Precondition<T> {

    boolean accept(T t);
}
