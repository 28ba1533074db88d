package com.calnobex.commons.gui.util;

import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.util.Resource;

public final class CountryImageFactory {

    private CountryImageFactory() {
    }

    /** The large flag image of a country. No flag art is in the tree, so there is none. */
    public static Resource getBigIconFile(Country country) {
        return null;
    }
}
