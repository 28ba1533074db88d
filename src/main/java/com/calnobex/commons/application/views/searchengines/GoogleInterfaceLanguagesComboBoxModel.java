package com.calnobex.commons.application.views.searchengines;

import com.calnobex.commons.application.views.CountryWrapper;

import java.util.Arrays;

/** The languages a search engine's interface can be set to, by name. */
public final class GoogleInterfaceLanguagesComboBoxModel {

    public static final String[] INTERFACE_LANGUAGES = Arrays.stream(java.util.Locale.getISOLanguages())
            .map(CountryWrapper::getDisplayLanguage).distinct().toArray(String[]::new);

    private GoogleInterfaceLanguagesComboBoxModel() {
    }
}
