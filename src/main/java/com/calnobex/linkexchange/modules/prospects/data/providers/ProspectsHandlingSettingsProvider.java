/*
 * Gives panels the prospect handling settings object that they read and write.
 */
package com.calnobex.linkexchange.modules.prospects.data.providers;

import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;

public interface ProspectsHandlingSettingsProvider {
    ProspectHandlingSettings getHandlingSettings();
}
