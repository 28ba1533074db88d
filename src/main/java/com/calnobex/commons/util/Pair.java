/*
 * Immutable two-value holder with value equality.
 */
package com.calnobex.commons.util;

import java.util.Objects;

public class Pair<A, B> {

    private final A a;
    private final B b;

    public Pair(A a, B b) {
        this.a = a;
        this.b = b;
    }

    public static <A, B> Pair<A, B> create(A a, B b) {
        return new Pair<>(a, b);
    }

    public A getA() {
        return a;
    }

    public B getB() {
        return b;
    }

    @Override
    public boolean equals(Object o) {
        // Two Pairs with equal components are equal whatever their type arguments; null components
        // compare through Objects.equals, matching Objects.hash below.
        return o instanceof Pair && Objects.equals(a, ((Pair<?, ?>) o).a) && Objects.equals(b, ((Pair<?, ?>) o).b);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b);
    }
}
