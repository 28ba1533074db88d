/*
 * Maps named icon colours to fixed RGB values; IconType takes its per-state defaults from these.
 */
package com.calnobex.commons.gui.util;

import java.awt.Color;

/** Colours the SVG icons are painted in. */
public enum SVGColor {
    BLACK(0x000000), WHITE(0xFFFFFF), DARK_GREY(0x555555), DARK_GREY2(0x777777), LIGHT_GREY(0xBBBBBB),
    GREEN(0x2E9B3A), LIGHT_GREEN(0x5CB85C), LIGHT_GREEN2(0x8BC34A), DARK_GREEN2(0x1E6B27), RED(0xD9534F),
    ORANGE(0xF0AD4E), BLUE(0x337AB7), TAG_CROSS(0x999999), TAG_CROSS_HOVER(0x333333);

    private final Color color;

    SVGColor(int rgb) {
        // Each constant builds its Color once, and every getColor call shares it.
        this.color = new Color(rgb);
    }

    public Color getColor() {
        return color;
    }
}
