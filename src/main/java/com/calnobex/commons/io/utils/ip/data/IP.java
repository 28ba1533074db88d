/*
 * Holds an IPv4 address as four ints and converts it to and from dotted text. Ordering, equality
 * and hashing all go by the four parts, so two addresses parsed from the same text are equal and
 * hash alike.
 */
package com.calnobex.commons.io.utils.ip.data;

import java.io.Serializable;
import java.util.Arrays;

/** An IPv4 address. */
public class IP implements Comparable<IP>, Serializable {

    private final int[] parts;

    public IP(int[] parts) {
        // The array is cloned so later changes to the caller's array cannot alter this address or
        // its hash.
        this.parts = parts.clone();
    }

    /** The address of a dotted text such as "10.0.0.1", or null when the text is none. */
    public static IP deserialize(String s) {
        if (s == null) {
            return null;
        }
        // Surrounding whitespace is trimmed first; "10.0.0" splits into three texts and gives
        // null.
        String[] texts = s.trim().split("\\.");
        if (texts.length != 4) {
            return null;
        }
        int[] parts = new int[4];
        try {
            for (int i = 0; i < 4; i++) {
                parts[i] = Integer.parseInt(texts[i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return new IP(parts);
    }

    /**
     * Null maps to an empty text rather than "null".
     */
    public static String toString(IP ip) {
        return ip == null ? "" : ip.toString();
    }

    @Override
    public String toString() {
        return parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3];
    }

    @Override
    public int compareTo(IP o) {
        return Arrays.compare(parts, o.parts);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IP && Arrays.equals(parts, ((IP) o).parts);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(parts);
    }
}
