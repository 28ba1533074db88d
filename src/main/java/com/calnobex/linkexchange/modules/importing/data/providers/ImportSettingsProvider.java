/*
 * Exposes the ImportSettings of an import to whoever holds the provider.
 */
package com.calnobex.linkexchange.modules.importing.data.providers;

import com.calnobex.linkexchange.modules.importing.data.ImportSettings;

public interface ImportSettingsProvider {
    ImportSettings getImportSettings();
}
