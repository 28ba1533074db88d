/*
 * Holds the fixed colours the GUI shares, as constants and getters. Most are plain RGB values, but
 * getInactiveControlTextColor reads the installed look and feel, so its result depends on when it
 * is called.
 */
package com.calnobex.commons.gui.util;

import java.awt.Color;

import javax.swing.UIManager;

public final class ColorUtil {

    public static final Color BORDER_COLOR = new Color(0xD4D4D4);
    public static final Color TOOLBAR_BORDER_COLOR2 = new Color(0xDADADA);
    public static final Color TOOLBAR_BORDER_COLOR3 = new Color(0xE6E6E6);
    public static final Color TEXT_DESCRIPTION_COLOR = new Color(0x777777);
    public static final Color TEXT_DESCRIPTION_COLOR2 = new Color(0x8C8C8C);
    public static final Color HTML_WARN_COLOR = new Color(0xD9534F);
    public static final Color GREEN_LABEL = new Color(0x5CB85C);
    public static final Color CHIP_COLOR_LIGHT_GREEN = new Color(0xDFF0D8);
    public static final Color CHIP_HOVER_COLOR_LIGHT_GREEN = new Color(0xC8E5BC);
    /**
     * Seven colours in a fixed order; UiUtil.PREDEFINED_COLORS refers to this same array object.
     */
    public static final Color[] PREDEFINED_COLORS = {
            new Color(0x337AB7), new Color(0x5CB85C), new Color(0xF0AD4E), new Color(0xD9534F),
            new Color(0x5BC0DE), new Color(0x9B59B6), new Color(0x777777)};

    private ColorUtil() {
    }

    /**
     * Each call returns a new Color equal to the first palette entry.
     */
    public static Color getLinkColor() {
        return new Color(0x337AB7);
    }

    public static Color getInactiveControlTextColor() {
        // Read from the current look and feel, so the value can change once
        // UiUtil.setApplicationLookAndFeel has run; a look and feel without this key gives gray.
        Color color = UIManager.getColor("Label.disabledForeground");
        return color != null ? color : Color.GRAY;
    }

    public static Color getFixedColumnTableBackground() {
        return new Color(0xF5F5F5);
    }

    public static Color getBackgroundColor2() {
        return new Color(0xF7F7F7);
    }
}
