/*
 * Wraps javax.swing.BorderFactory so every edge width goes through ScalingUtil.int_SC before the
 * border is made; the single-width and colorless overloads delegate to the four-edge forms.
 */
package com.calnobex.commons.gui.factory;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.ScalingUtil;

/** Borders whose widths are scaled to the screen. */
public final class BorderFactory_SC {

    private BorderFactory_SC() {
    }

    public static Border emptyBorder_SC(int width) {
        return emptyBorder_SC(width, width, width, width);
    }

    /**
     * The arguments keep BorderFactory's order of top, left, bottom, right, and each edge is
     * scaled separately.
     */
    public static Border emptyBorder_SC(int top, int left, int bottom, int right) {
        return BorderFactory.createEmptyBorder(ScalingUtil.int_SC(top), ScalingUtil.int_SC(left), ScalingUtil.int_SC(bottom), ScalingUtil.int_SC(right));
    }

    public static Border matteBorder_SC(int top, int left, int bottom, int right) {
        // With no color given, the matte border takes ColorUtil.BORDER_COLOR.
        return matteBorder_SC(top, left, bottom, right, ColorUtil.BORDER_COLOR);
    }

    public static Border matteBorder_SC(int top, int left, int bottom, int right, Color color) {
        return BorderFactory.createMatteBorder(ScalingUtil.int_SC(top), ScalingUtil.int_SC(left), ScalingUtil.int_SC(bottom), ScalingUtil.int_SC(right), color);
    }

    public static Border lineBorder_SC(Color color) {
        // The thickness starts as one unscaled pixel and is passed through int_SC like the other
        // widths.
        return BorderFactory.createLineBorder(color, ScalingUtil.int_SC(1));
    }
}
