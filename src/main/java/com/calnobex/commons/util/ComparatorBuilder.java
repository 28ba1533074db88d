/*
 * Added predicates act as tiers in the order added, each ahead of the base comparator, and null
 * handling wraps the whole chain, so no predicate sees null.
 */
package com.calnobex.commons.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/** A comparator that puts nulls, then values matching each added predicate, first or last, before comparing the rest. */
public class ComparatorBuilder<T> {

    private final boolean nullsFirst;
    private final Comparator<T> comparator;
    private final List<Comparator<T>> groups = new ArrayList<>();

    public ComparatorBuilder(boolean nullsFirst, Comparator<T> comparator) {
        this.nullsFirst = nullsFirst;
        this.comparator = comparator;
    }

    public ComparatorBuilder<T> with(boolean first, Predicate<T> predicate) {
        // Booleans sort false before true, so the plain order puts matches last and the reversed
        // order puts them first.
        Comparator<T> group = Comparator.comparing(t -> predicate.test(t));
        groups.add(first ? group.reversed() : group);
        return this;
    }

    public Comparator<T> build() {
        // An always-equal start lets the chain be built even with no groups.
        Comparator<T> c = (a, b) -> 0;
        for (Comparator<T> group : groups) {
            c = c.thenComparing(group);
        }
        c = c.thenComparing(comparator);
        return nullsFirst ? Comparator.nullsFirst(c) : Comparator.nullsLast(c);
    }
}
