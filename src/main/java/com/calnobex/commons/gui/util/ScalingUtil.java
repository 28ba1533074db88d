/*
 * Scales sizes by one factor computed when the class loads, so later changes of resolution are not
 * seen. The int form rounds, the float form does not.
 */
package com.calnobex.commons.gui.util;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/** Scales sizes given for a 96 dpi screen to the screen in use. */
public final class ScalingUtil {

    /**
     * Never below 1, so screens under 96 dpi do not shrink sizes, and headless runs use 1. A 120
     * dpi screen gives 1.25.
     */
    private static final float SCALE = GraphicsEnvironment.isHeadless() ? 1f
            : Math.max(1f, Toolkit.getDefaultToolkit().getScreenResolution() / 96f);

    private ScalingUtil() {
    }

    public static int int_SC(int value) {
        // Rounds to the nearest integer; 7 at 1.25 is 8.75, which gives 9.
        return Math.round(value * SCALE);
    }

    public static float float_SC(float value) {
        return value * SCALE;
    }

    public static Dimension dimension_SC(int width, int height) {
        return new Dimension(int_SC(width), int_SC(height));
    }
}
