/*
 * Hands out a TemplateGeneratorSettings object through a single getter.
 */
package com.calnobex.linkexchange.modules.template.data.providers;

import com.calnobex.linkexchange.data.TemplateGeneratorSettings;

public interface TemplateGeneratorSettingsInfoProvider {
	TemplateGeneratorSettings getTemplateGeneratorSettings();
}
