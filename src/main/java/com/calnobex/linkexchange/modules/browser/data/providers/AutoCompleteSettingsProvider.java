/*
 * Gives its holder's auto-complete settings to code that needs them.
 */
package com.calnobex.linkexchange.modules.browser.data.providers;

import com.calnobex.linkexchange.data.AutoCompleteSettings;

public interface AutoCompleteSettingsProvider {
    AutoCompleteSettings getAutoCompleteSettings();
}
