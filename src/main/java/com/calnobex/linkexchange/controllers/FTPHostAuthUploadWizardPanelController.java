/*
 * FTP host and authentication wizard step that differs from its parent only in always allowing a
 * step back.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.modules.io.ftp.controllers.FTPHostAuthWizardPanelController;

public class FTPHostAuthUploadWizardPanelController extends FTPHostAuthWizardPanelController {

	@Override
	protected boolean canGoBack() {
		return true;
	}

}
