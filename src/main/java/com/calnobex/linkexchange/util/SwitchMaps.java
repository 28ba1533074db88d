package com.calnobex.linkexchange.util;

import com.calnobex.linkexchange.modules.prospects.data.UrlScope;

/** The case numbers of the switches over enums in this package, in the order of each enum's constants. */
class SwitchMaps {
    static final int[] urlScope = new int[UrlScope.values().length];

    static {
        for (UrlScope scope : UrlScope.values()) {
            urlScope[scope.ordinal()] = scope.ordinal() + 1;
        }
    }
}
