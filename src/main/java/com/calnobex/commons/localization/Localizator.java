package com.calnobex.commons.localization;

/** Something that shows localized texts and sets them again when the language changes. */
public interface Localizator {
    void reloadLanguage();
}
