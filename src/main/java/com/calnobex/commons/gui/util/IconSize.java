/*
 * Lists icon dimensions given for 96 dpi; the getters scale them through ScalingUtil, so the
 * stored numbers are never returned directly.
 */
package com.calnobex.commons.gui.util;

public enum IconSize {
    _7x9(7, 9), _8x8(8, 8), _12x12(12, 12), _16x16(16, 16), _24x24(24, 24), _65x15(65, 15);

    private final int width;
    private final int height;

    IconSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        // On a 144 dpi screen, _16x16 gives 24.
        return ScalingUtil.int_SC(width);
    }

    public int getHeight() {
        return ScalingUtil.int_SC(height);
    }
}
