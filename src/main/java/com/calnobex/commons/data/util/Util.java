package com.calnobex.commons.data.util;

public class Util {

    /** Null-safe comparison; null comes first. */
    public static <T extends Comparable<? super T>> int compare(T a, T b) {
        return a == b ? 0 : a == null ? -1 : b == null ? 1 : a.compareTo(b);
    }
}
