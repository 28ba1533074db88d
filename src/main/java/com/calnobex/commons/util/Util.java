/*
 * Small generic helpers for lists, arrays, comparison and random choice. Each one that returns a
 * list builds a new one, except subList, which may return its argument.
 */
package com.calnobex.commons.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

public class Util {

    private static final Random RANDOM = new Random();

    public static <T> List<T> subList(List<T> list, int max) {
        // Returns the list itself when it has max items or fewer; otherwise it returns a new list
        // with the first max items rather than a view of the original.
        return list.size() <= max ? list : new ArrayList<>(list.subList(0, max));
    }

    public static <A, B> List<B> transform(Collection<? extends A> items, Function<? super A, ? extends B> f) {
        List<B> result = new ArrayList<>();
        for (A item : items) {
            result.add(f.apply(item));
        }
        return result;
    }

    public static <T> List<T> filter(Iterable<? extends T> items, Precondition<? super T> p) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (p.accept(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /** Null-safe comparison; null comes first. */
    public static <T extends Comparable<? super T>> int compare(T a, T b) {
        // Two nulls, or the same object, give 0; null sorts before any value, so compare(null,
        // "a") is -1.
        return a == b ? 0 : a == null ? -1 : b == null ? 1 : a.compareTo(b);
    }

    public static Boolean invert(Boolean b) {
        // Null is treated as false and so inverts to TRUE.
        return b == null ? Boolean.TRUE : !b;
    }

    public static <T> boolean contains(T[] array, T item) {
        return Arrays.asList(array).contains(item);
    }

    public static <T> T random(T[] array) {
        // An empty array makes nextInt throw IllegalArgumentException, because its bound must be
        // positive.
        return array[RANDOM.nextInt(array.length)];
    }
}
