/*
 * Search-engine selection for direct imports, fed with the supported and the full direct acceptors
 * that leave out YouTube.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;

public class ImportSelectDirectSearchEnginesWizardPanelController extends ImportSelectSearchEnginesWizardPanelController {
	public ImportSelectDirectSearchEnginesWizardPanelController() {
		super(SearchEngineAcceptor.SUPPORTED_DIRECT_WITHOUT_YOUTUBE,
				SearchEngineAcceptor.DIRECT_WITHOUT_YOUTUBE);
	}
}
