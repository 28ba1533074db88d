package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.stringkey.StringKey;

/** The text a string key gives a component: its string, or nothing for no key. */
final class Texts {

    private Texts() {
    }

    static String of(StringKey key) {
        String text = key == null ? null : key.getString();
        return text == null ? "" : text;
    }
}
