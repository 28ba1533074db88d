/*
 * Icon set that renders one named SVG icon at a fixed size, tinted for each button state from a
 * colour map.
 */
package com.calnobex.commons.gui.locale.iconset;

import java.util.EnumMap;
import java.util.Map;

import javax.swing.ImageIcon;

import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;

/** An icon set drawn from one SVG icon in a colour per state (the icons are blank placeholders). */
public class IconSetSVG implements IButtonIconSet {

    private final String name;
    private final IconSize size;
    /**
     * Starts with each state's default colour from IconType, so every state has an entry.
     */
    private final Map<IconType, SVGColor> colors = new EnumMap<>(IconType.class);

    public IconSetSVG(String name, IconSize size) {
        this.name = name;
        this.size = size;
        for (IconType type : IconType.values()) {
            colors.put(type, type.getColor());
        }
    }

    IconSetSVG(String name, IconSize size, Map<IconType, SVGColor> colors) {
        this(name, size);
        // The given colours overwrite the defaults, and states missing from the map keep theirs.
        // The map is copied, so later changes to the argument do not reach this set.
        this.colors.putAll(colors);
    }

    public ImageIcon getImageIcon(IconType type) {
        // Each request makes a new factory call with this state's colour.
        return ImageFactory.createSVGImageIcon(name, size, colors.get(type));
    }
}
