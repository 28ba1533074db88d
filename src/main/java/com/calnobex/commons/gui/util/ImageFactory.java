package com.calnobex.commons.gui.util;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/** Makes the icons the code names. No art is in the tree, so each is a blank (transparent) placeholder of its size. */
public final class ImageFactory {

    private static final int DEFAULT_SIZE = 16;

    private ImageFactory() {
    }

    public static ImageIcon createImageIcon(String path) {
        return blank(ScalingUtil.int_SC(DEFAULT_SIZE), ScalingUtil.int_SC(DEFAULT_SIZE), path);
    }

    public static ImageIcon createSVGImageIcon(String name, IconSize size) {
        return blank(size.getWidth(), size.getHeight(), name);
    }

    public static ImageIcon createSVGImageIcon(String name, IconSize size, SVGColor color) {
        return createSVGImageIcon(name, size);
    }

    public static ImageIcon createAnimatedImageIcon(String name, IconSize size) {
        return createSVGImageIcon(name, size);
    }

    static ImageIcon blank(int width, int height, String description) {
        return new ImageIcon(new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB), description);
    }
}
