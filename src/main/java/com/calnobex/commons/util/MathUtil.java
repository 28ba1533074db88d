package com.calnobex.commons.util;

import java.util.Random;

public class MathUtil {

    private static final Random RANDOM = new Random();

    /** {@code part} as a percent of {@code total} (0 when the total is 0). */
    public static double getPercent(int total, int part) {
        return total == 0 ? 0 : part * 100.0 / total;
    }

    /** As {@link #getPercent}, at most 100. */
    public static double getPercent100(int total, int part) {
        return Math.min(100, getPercent(total, part));
    }

    public static int random(int bound) {
        return RANDOM.nextInt(bound);
    }
}
