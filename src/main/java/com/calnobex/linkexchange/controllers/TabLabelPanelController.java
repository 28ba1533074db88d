/*
 * Panel controller that creates a TabLabelView as its view and does no setup or data refresh of
 * its own.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.views.TabLabelView;

public class TabLabelPanelController extends PanelController {

	private TabLabelView tabLabelView;

	@Override
	protected void initController() {
	}

	@Override
	protected LocalizedPanel createView() {
		// Keeps the new view in tabLabelView as well as returning it to the caller.
		return (tabLabelView = new TabLabelView());
	}

	@Override
	protected void refreshData() throws Exception {
	}
}
