package com.calnobex.commons.mvc.iconset;

import com.calnobex.commons.gui.locale.iconset.IconSetSVG;
import com.calnobex.commons.gui.util.IconSize;

/** The icon set of a tab. */
public class TabViewIconSetSVG extends IconSetSVG {

    public TabViewIconSetSVG(String name, IconSize size) {
        super(name, size);
    }
}
