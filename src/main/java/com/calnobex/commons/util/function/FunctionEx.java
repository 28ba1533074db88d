package com.calnobex.commons.util.function;

/** A function that may throw a checked exception. */
@FunctionalInterface
public interface FunctionEx<T, R, E extends Exception> {

    R apply(T t) throws E;
}
