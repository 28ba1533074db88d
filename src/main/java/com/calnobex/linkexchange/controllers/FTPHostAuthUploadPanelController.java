/*
 * Upload variant of the FTP host authentication panel controller that always allows going back.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.modules.io.ftp.controllers.FTPHostAuthPanelController;

public class FTPHostAuthUploadPanelController extends FTPHostAuthPanelController {

	@Override
	protected boolean canGoBack() {
		return true;
	}
}
