package com.calnobex.commons.gui.util;

/** The states of a button an icon set has an icon for, each with its default colour. */
public enum IconType {
    NORMAL(SVGColor.DARK_GREY), ROLLOVER(SVGColor.BLACK), SELECTED(SVGColor.BLUE), ROLLOVER_SELECTED(SVGColor.BLUE);

    private final SVGColor color;

    IconType(SVGColor color) {
        this.color = color;
    }

    public SVGColor getColor() {
        return color;
    }
}
