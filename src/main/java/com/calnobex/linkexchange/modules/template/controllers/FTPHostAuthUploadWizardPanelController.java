/*
 * Reuses the shared FTP host and authentication wizard step, but always lets the user go back from
 * it.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.modules.io.ftp.controllers.FTPHostAuthWizardPanelController;

public class FTPHostAuthUploadWizardPanelController extends FTPHostAuthWizardPanelController {
	protected boolean canGoBack() {
		return true;
	}

}
