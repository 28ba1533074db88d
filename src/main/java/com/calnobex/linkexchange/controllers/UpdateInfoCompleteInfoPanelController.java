/*
 * Completion panel that shows how many tasks succeeded and failed and how long the run took,
 * reading these from the DeterminateOperationInfoProvider that getProvider returns. The view is
 * built with a bundle part name from the UpdateInfoProvider, so createView must run before
 * refreshData writes into panelView.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.data.providers.UpdateInfoProvider;
import com.calnobex.linkexchange.views.UpdateInfoCompletePanelView;

public class UpdateInfoCompleteInfoPanelController extends PanelController {
	private UpdateInfoCompletePanelView panelView;

	protected void initController() {
	}

	protected LocalizedPanel createView() {
		this.panelView = new UpdateInfoCompletePanelView(
				((UpdateInfoProvider) this.getProvider(UpdateInfoProvider.class)).getBundlePartname());
		return this.panelView;
	}

	protected void refreshData() throws Exception {
		DeterminateOperationInfo info = ((DeterminateOperationInfoProvider) this
				.getProvider(DeterminateOperationInfoProvider.class)).getDeterminateOperationInfo();
		// Task counts are shown as plain decimal text.
		this.panelView.getSuccessfulLabel().setText(String.valueOf(info.getCompleteTasks()));
		this.panelView.getFailedLabel().setText(String.valueOf(info.getFailedTasks()));
		this.panelView.getTimeElapsedLabel().setText(info.getScanTimeString());
	}
}
