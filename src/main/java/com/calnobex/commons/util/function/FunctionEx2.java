package com.calnobex.commons.util.function;

/** A function that may throw two kinds of checked exception. */
@FunctionalInterface
public interface FunctionEx2<T, R, E1 extends Exception, E2 extends Exception> {

    R apply(T t) throws E1, E2;
}
