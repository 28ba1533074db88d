package com.calnobex.commons.application.data.providers;

import com.calnobex.commons.application.modules.license.LicenseType;

/** Gives the edition the program runs as. */
public interface LicenseTypeProvider {
    LicenseType getLicenseType();
}
