/*
 * Builds a stream collector that gathers every item into one list, sorts it once at the end with
 * the comparator, and copies out the first n items. Parallel parts are merged by simple
 * concatenation.
 */
package com.calnobex.commons.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collector;

public class SpsCollectors {

    /** Collects the first {@code n} items in the comparator's order. */
    public static <T> Collector<T, ?, List<T>> topN(Comparator<? super T> comparator, Number n) {
        return Collector.<T, List<T>, List<T>>of(ArrayList::new, List::add, (a, b) -> {
            a.addAll(b);
            return a;
        }, list -> {
            list.sort(comparator);
            return new ArrayList<>(list.subList(0, Math.min(n.intValue(), list.size())));
        });
    }
}
