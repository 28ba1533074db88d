/*
 * Search-engine selection step for backlink imports, which gives its base class two acceptors.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;

/**
 * The supported-only acceptor goes first and the broader acceptor second.
 */
public class ImportSelectBacklinkSearchEnginesWizardPanelController extends ImportSelectSearchEnginesWizardPanelController {
	public ImportSelectBacklinkSearchEnginesWizardPanelController() {
		super(new SupportedLASearchEngineAcceptor(),
				new LASearchEngineAcceptor());
	}

	public static class LASearchEngineAcceptor implements SearchEngineAcceptor {
		@Override
		public boolean accept(SearchEngineType next) {
			MajorSearchEngineType.MajorType majorType = next.getMajorType().getMajorType();
			// Back-link services, analytics and web-me-up services are rejected by major type. Any
			// other engine must also pass SearchEngineAcceptor.BACKLINKS.
			return majorType != MajorSearchEngineType.MajorType.BACK_LINK_SERVICE &&
					majorType != MajorSearchEngineType.MajorType.ANALYTICS &&
					majorType != MajorSearchEngineType.MajorType.WEB_ME_UP_SERVICE &&
					SearchEngineAcceptor.BACKLINKS.accept(next);
		}
	}

	public static class SupportedLASearchEngineAcceptor extends LASearchEngineAcceptor {
		@Override
		public boolean accept(SearchEngineType next) {
			// The base rules run first, so an engine is accepted only if it passes them and also
			// reports isSupported.
			return super.accept(next) && next.isSupported();
		}
	}
}
