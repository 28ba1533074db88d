package com.calnobex.commons.gui.util;

import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/** Works out where a small dialog goes next to the (showing) component that opened it, inside the screen. */
public final class DialogPositionCalculator {

    private DialogPositionCalculator() {
    }

    /** Below the invoker, aligned on its left edge. */
    public static Point calculatePositionByInvokerLT(Window dialog, Component invoker) {
        return place(dialog, invoker, false);
    }

    /** Below the invoker, aligned on its right edge. */
    public static Point calculatePositionByInvoker(Window dialog, Component invoker) {
        return place(dialog, invoker, true);
    }

    private static Point place(Window dialog, Component invoker, boolean alignRight) {
        Point p = invoker.getLocationOnScreen();
        int x = alignRight ? p.x + invoker.getWidth() - dialog.getWidth() : p.x;
        int y = p.y + invoker.getHeight();
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        GraphicsConfiguration gc = invoker.getGraphicsConfiguration();
        if (gc != null) {
            Rectangle b = gc.getBounds();
            Insets in = Toolkit.getDefaultToolkit().getScreenInsets(gc);
            screen = new Rectangle(b.x + in.left, b.y + in.top,
                    b.width - in.left - in.right, b.height - in.top - in.bottom);
        }
        x = Math.max(screen.x, Math.min(x, screen.x + screen.width - dialog.getWidth()));
        if (y + dialog.getHeight() > screen.y + screen.height) {
            y = Math.max(screen.y, p.y - dialog.getHeight());
        }
        return new Point(x, y);
    }
}
