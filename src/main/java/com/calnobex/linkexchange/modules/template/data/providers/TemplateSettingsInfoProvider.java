/*
 * Hands out a TemplateSettings object through a single getter.
 */
package com.calnobex.linkexchange.modules.template.data.providers;

import com.calnobex.linkexchange.data.TemplateSettings;

public interface TemplateSettingsInfoProvider {
	TemplateSettings getTemplateSettings();
}
