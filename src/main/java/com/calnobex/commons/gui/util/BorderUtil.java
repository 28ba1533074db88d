/*
 * Shared borders: one plain empty border, and empty borders padded by sizes scaled through
 * ScalingUtil.
 */
package com.calnobex.commons.gui.util;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

public final class BorderUtil {

    public static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder();

    private BorderUtil() {
    }

    /**
     * Does nothing for components that are not Swing components.
     */
    public static void setBorder(java.awt.Component component, Border border) {
        if (component instanceof JComponent) {
            ((JComponent) component).setBorder(border);
        }
    }

    /**
     * A new border on each call, with 2 scaled units top and bottom and 4 left and right.
     */
    public static Border getEmptyBorderForTextComponent_SC() {
        return BorderFactory.createEmptyBorder(ScalingUtil.int_SC(2), ScalingUtil.int_SC(4), ScalingUtil.int_SC(2), ScalingUtil.int_SC(4));
    }

    /**
     * No vertical padding, and 4 scaled units left and right.
     */
    public static Border getRightLeftDefaultRendererBorder_SC() {
        return BorderFactory.createEmptyBorder(0, ScalingUtil.int_SC(4), 0, ScalingUtil.int_SC(4));
    }
}
