/*
 * Plugs FTPUploadCompleteInfoPanelController into the shared operation-results panel by passing
 * only its class to the superclass.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationCompleteResultsPanelController;

public class FTPUploadCompletePanelController extends OperationCompleteResultsPanelController {
	public FTPUploadCompletePanelController() {
		super(FTPUploadCompleteInfoPanelController.class);
	}
}
