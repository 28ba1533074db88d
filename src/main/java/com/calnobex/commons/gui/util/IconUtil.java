/*
 * Draws filled-circle icons in memory at runtime, as antialiased images of a single colour.
 */
package com.calnobex.commons.gui.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public final class IconUtil {

    private IconUtil() {
    }

    /** A filled circle of the given colour. */
    public static ImageIcon getCircleIcon(IconSize size, Color color) {
        // Only the width is used, so a non-square size such as _65x15 gives a 65-pixel circle.
        return getCircleIcon(size.getWidth(), color);
    }

    public static ImageIcon getCircleIcon(int size, Color color) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);
        // The oval is size-1 across, so size 16 fills 15 pixels from the top-left corner and
        // leaves the last row and column clear.
        g.fillOval(0, 0, size - 1, size - 1);
        g.dispose();
        return new ImageIcon(image);
    }
}
