/*
 * Hosts PartnerBrowserPageController pages in a closeable browser tab; activating with reload uses
 * the base activation, otherwise only the page's partner data and bindings are refreshed.
 */
package com.calnobex.linkexchange.modules.browser.controllers;

import com.calnobex.commons.application.controllers.CloseableBrowserTabController;

/**
 *
 * Controller for browser tab
 *
 */
public class PartnerBrowserTabController extends CloseableBrowserTabController<PartnerBrowserPageController> {
	public PartnerBrowserTabController() {
		super(PartnerBrowserPageController.class, 1);
	}

	
	@Override
	protected void activateTab(final PartnerBrowserPageController controller, boolean reload) {
		if (reload) {
			activateTab(controller);
		} else {
			controller.refreshData();
		}
	}
}
