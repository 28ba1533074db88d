/*
 * Keeps FlowLayout's placement but works out the preferred and minimum sizes by simulating the
 * wrap: visible components are packed into rows no wider than the container's inner width, and the
 * tallest component of each row is added up with vertical gaps.
 */
package com.calnobex.commons.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/** A flow layout whose preferred size wraps the components onto as many rows as the width needs. */
public class WrapLayout extends FlowLayout {

    public WrapLayout(int align, int hgap, int vgap) {
        super(align, hgap, vgap);
    }

    @Override
    public Dimension preferredLayoutSize(Container target) {
        return layoutSize(target, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container target) {
        return layoutSize(target, false);
    }

    private Dimension layoutSize(Container target, boolean preferred) {
        synchronized (target.getTreeLock()) {
            // Before the container has a width, the limit is Integer.MAX_VALUE, so every component
            // is counted on one row.
            int targetWidth = target.getWidth() > 0 ? target.getWidth() : Integer.MAX_VALUE;
            Insets insets = target.getInsets();
            int maxWidth = targetWidth - insets.left - insets.right - getHgap() * 2;
            int width = 0;
            int height = 0;
            int rowWidth = 0;
            int rowHeight = 0;
            for (Component c : target.getComponents()) {
                if (!c.isVisible()) {
                    continue;
                }
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                // A row breaks only when it already holds something, so a component wider than the
                // limit still gets a row to itself; with a limit of 100, hgap 5 and widths 60 and
                // 60, the row is 65 wide, 65 + 60 = 125 > 100, and the second component wraps.
                if (rowWidth + d.width > maxWidth && rowWidth > 0) {
                    width = Math.max(width, rowWidth);
                    height += rowHeight + getVgap();
                    rowWidth = 0;
                    rowHeight = 0;
                }
                // Each component adds its width plus one hgap, so the trailing gap counts in the
                // row width.
                rowWidth += d.width + getHgap();
                rowHeight = Math.max(rowHeight, d.height);
            }
            width = Math.max(width, rowWidth);
            height += rowHeight;
            // The insets and a gap on each side are added back, mirroring the subtraction made for
            // maxWidth.
            return new Dimension(width + insets.left + insets.right + getHgap() * 2, height + insets.top + insets.bottom + getVgap() * 2);
        }
    }
}
