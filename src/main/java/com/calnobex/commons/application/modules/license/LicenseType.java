package com.calnobex.commons.application.modules.license;

import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * An edition of the program. A feature is named by the edition it needs: an edition allows a feature when it
 * is at least that edition.
 */
public abstract class LicenseType {
    private final StringKey stringKey;

    protected LicenseType(StringKey stringKey) {
        this.stringKey = stringKey;
    }

    public StringKey getStringKey() {
        return stringKey;
    }

    public abstract boolean isAllowed(LicenseType required);
}
