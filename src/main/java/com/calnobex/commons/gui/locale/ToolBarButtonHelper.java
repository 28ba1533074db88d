/*
 * Static helper that places a tool bar button's text beneath or to the right of its icon, and
 * turns off its focus and background painting.
 */
package com.calnobex.commons.gui.locale;

import javax.swing.AbstractButton;
import javax.swing.SwingConstants;

/** Lays out the text and icon of tool bar buttons. */
public final class ToolBarButtonHelper {

    public static final TextPosition RIGHT = TextPosition.RIGHT;

    public enum TextPosition {
        BOTTOM, RIGHT
    }

    private ToolBarButtonHelper() {
    }

    static void layout(AbstractButton button, TextPosition position) {
        // Any position other than RIGHT, null included, gives the text-below layout.
        if (position == TextPosition.RIGHT) {
            button.setHorizontalTextPosition(SwingConstants.RIGHT);
            button.setVerticalTextPosition(SwingConstants.CENTER);
        } else {
            button.setHorizontalTextPosition(SwingConstants.CENTER);
            button.setVerticalTextPosition(SwingConstants.BOTTOM);
        }
        // Not focusable, so clicking it leaves focus where it was; not opaque, so the tool bar
        // shows through.
        button.setFocusable(false);
        button.setOpaque(false);
    }
}
