/*
 * Fixed-size model over the given array; size and lookups go straight to a list view of it.
 */
package com.calnobex.commons.gui.thumbnail;

import java.util.Arrays;
import java.util.List;

/** The items a thumbnail component shows, in order. */
public class DefaultThumbnailModel<T> {

    private final List<T> items;

    public DefaultThumbnailModel(T[] items) {
        // A view, not a copy, so later writes to the array show through.
        this.items = Arrays.asList(items);
    }

    public int getSize() {
        return items.size();
    }

    public T getElementAt(int index) {
        return items.get(index);
    }
}
