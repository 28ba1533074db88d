package com.calnobex.commons.localization.util;

import java.util.Locale;

/** The localization the program shows its texts in: the one of the default locale. */
public class Localizations {
    private static final Localization current = new Localization(Locale.getDefault());

    public static Localization getCurrent() {
        return current;
    }
}
