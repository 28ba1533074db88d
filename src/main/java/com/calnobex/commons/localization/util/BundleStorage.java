/*
 * Reads texts from the named resource bundle of whatever localization Localizations.getCurrent
 * returns at each lookup.
 */
package com.calnobex.commons.localization.util;

import com.calnobex.commons.localization.stringkey.StringKeyStorage;

import java.util.ResourceBundle;

/** The texts of a named bundle in the current localization. */
public class BundleStorage extends StringKeyStorage {
    private final String bundleName;

    public BundleStorage(String bundleName) {
        this.bundleName = bundleName;
    }

    @Override
    public String getValue(String key) {
        ResourceBundle bundle = Localizations.getCurrent().getBundle(bundleName);
        // A null key, a missing bundle or an absent key gives null, so StringKey falls back to the
        // key itself.
        return bundle != null && key != null && bundle.containsKey(key) ? bundle.getString(key) : null;
    }
}
