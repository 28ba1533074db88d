/*
 * Contract for an object that supplies prospect research configuration: the chosen research
 * method, the settings for the search-engine and URL methods, autocomplete form descriptions, and
 * a task creator. It also inherits the handling-settings and status/tags-settings contracts.
 */
package com.calnobex.linkexchange.modules.prospects.data.providers;

import com.calnobex.linkexchange.modules.browser.util.autocomplete.AutoCompleteFormDescription;
import com.calnobex.linkexchange.modules.prospects.data.ProspectResearchMethod;
import com.calnobex.linkexchange.modules.prospects.data.SearchEngineProspectSettings;
import com.calnobex.linkexchange.modules.prospects.data.UrlProspectSettings;
import com.calnobex.linkexchange.modules.prospects.util.ProspectResearchTaskCreator;

public interface ProspectResearchProvider extends ProspectsHandlingSettingsProvider, ProspectStatusAndTagsSettingsProvider {
	ProspectResearchMethod getResearchMethod();
	void setResearchMethod(ProspectResearchMethod prospectResearchMethod);

	/**
	 * The two method-specific settings objects have getters only here, so callers change them
	 * through the setters on the returned instance.
	 */
	SearchEngineProspectSettings getSearchEngineProspectSettings();

	UrlProspectSettings getUrlProspectSettings();

	AutoCompleteFormDescription[] getAutoCompleteFormDescriptions();
	void setAutoCompleteFormDescriptions(AutoCompleteFormDescription[] autoCompleteFormDescriptions);

	void setProspectResearchOperationCreator(ProspectResearchTaskCreator prospectResearchTaskCreator);
}
