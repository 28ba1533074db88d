/*
 * List of pairs with two-argument add and forEach shortcuts.
 */
package com.calnobex.commons.util;

import java.util.ArrayList;
import java.util.function.BiConsumer;

public class PairArrayList<A, B> extends ArrayList<Pair<A, B>> {

    public boolean add(A a, B b) {
        return add(Pair.create(a, b));
    }

    /**
     * Overloads, not overrides, ArrayList.forEach; a two-parameter lambda selects this one.
     */
    public void forEach(BiConsumer<? super A, ? super B> action) {
        for (Pair<A, B> pair : this) {
            action.accept(pair.getA(), pair.getB());
        }
    }
}
