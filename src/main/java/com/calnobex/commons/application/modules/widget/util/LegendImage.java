/*
 * Paints a fixed 12 by 12 square as a Swing Icon, filled with the colour given at construction, at
 * the x and y the caller passes.
 */
package com.calnobex.commons.application.modules.widget.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** The small square of a chart's colour beside its legend line. */
public class LegendImage implements Icon {
    private final Color color;

    public LegendImage(Color color) {
        this.color = color;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(color);
        // Uses the icon's own width and height so the painted area matches the size that layouts
        // reserve for the icon.
        g.fillRect(x, y, getIconWidth(), getIconHeight());
    }

    @Override
    public int getIconWidth() {
        return 12;
    }

    @Override
    public int getIconHeight() {
        return 12;
    }
}
