/*
 * Draws an antialiased rounded outline in one colour around the component, with insets of a
 * quarter of the scaled arc.
 */
package com.calnobex.commons.gui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

import com.calnobex.commons.gui.util.ScalingUtil;

/** A rounded rectangle drawn in a colour around the component. */
public class RoundFilledBorder extends AbstractBorder {

    private final Color color;
    private final int arc;

    public RoundFilledBorder(Color color, int arc) {
        this.color = color;
        this.arc = ScalingUtil.int_SC(arc);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Works on a copy so the hint and colour do not leak into the caller's Graphics. The copy
        // is disposed afterwards.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(color);
        // Width and height minus one keep the stroke inside the component's bounds.
        g2.drawRoundRect(x, y, width - 1, height - 1, arc, arc);
        g2.dispose();
    }

    @Override
    public Insets getBorderInsets(Component c) {
        // For example, a scaled arc of 16 gives an inset of 4 on each side.
        int gap = arc / 4;
        return new Insets(gap, gap, gap, gap);
    }
}
