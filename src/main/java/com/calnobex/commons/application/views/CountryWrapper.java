package com.calnobex.commons.application.views;

import java.util.Locale;

/** Names of languages for the language selectors. */
public final class CountryWrapper {

    private CountryWrapper() {
    }

    /** The English name of a language given by its ISO code; any other value is taken as a name already. */
    public static String getDisplayLanguage(String languageId) {
        if (languageId == null) {
            return null;
        }
        String name = new Locale(languageId).getDisplayLanguage(Locale.ENGLISH);
        return name.isEmpty() || name.equalsIgnoreCase(languageId) ? languageId : name;
    }
}
