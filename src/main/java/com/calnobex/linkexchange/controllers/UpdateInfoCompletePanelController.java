/*
 * Completion results controller that gives UpdateInfoCompleteInfoPanelController to its base class
 * as the panel that shows the results.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationCompleteResultsPanelController;

public class UpdateInfoCompletePanelController extends OperationCompleteResultsPanelController {
	public UpdateInfoCompletePanelController() {
		super(UpdateInfoCompleteInfoPanelController.class);
	}
}
