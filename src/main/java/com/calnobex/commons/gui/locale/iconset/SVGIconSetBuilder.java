/*
 * Fluent builder for SVG icon sets. The setters return the builder for chaining, and each build
 * call hands the current size and colours to a new IconSetSVG.
 */
package com.calnobex.commons.gui.locale.iconset;

import java.util.EnumMap;
import java.util.Map;

import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;

/** Builds button icon sets of one size, with a colour per button state. */
public class SVGIconSetBuilder {

    /**
     * 16x16 unless changed.
     */
    private IconSize size = IconSize._16x16;
    private final Map<IconType, SVGColor> colors = new EnumMap<>(IconType.class);

    public static SVGIconSetBuilder newInstance() {
        return new SVGIconSetBuilder();
    }

    public SVGIconSetBuilder setSize(IconSize size) {
        this.size = size;
        return this;
    }

    public SVGIconSetBuilder setToolBarSize() {
        return setSize(IconSize._24x24);
    }

    /**
     * States never set here keep IconType's default colour in the built set.
     */
    public SVGIconSetBuilder setTypeColor(IconType type, SVGColor color) {
        colors.put(type, color);
        return this;
    }

    public IButtonIconSet buildButtonSet(String icon) {
        // The new set copies the colours, so later changes to the builder do not reach sets
        // already built.
        return new IconSetSVG(icon, size, colors);
    }

    /**
     * Every state gets the same colour, and any colours set on the builder are ignored.
     */
    public IButtonIconSet buildSingleColorButtonSet(String icon, SVGColor color) {
        Map<IconType, SVGColor> single = new EnumMap<>(IconType.class);
        for (IconType type : IconType.values()) {
            single.put(type, color);
        }
        return new IconSetSVG(icon, size, single);
    }
}
