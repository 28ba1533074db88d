/*
 * Last step of the FTP upload wizard. It hosts FTPUploadCompletePanelController, names no next
 * step, forbids going back, and disables Cancel each time its data is refreshed. Its header text
 * comes from a key built once in the static initializer.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class FTPUploadCompleteWizardPanelController extends ContainerWizardPanelController<FTPUploadCompletePanelController> {
	public FTPUploadCompleteWizardPanelController() {
		super(FTPUploadCompletePanelController.class);
	}

	public Class<? extends WizardPanelController> getNextController() {
		// Returns null, so this step names no following controller.
		return null;
	}


	protected boolean canGoBack() {
		return false;
	}

	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantTemplateStringKey(headerKey));
	}

	protected void refreshData() {
		// Runs on every refresh, so Cancel is disabled again each time this step's data reloads.
		this.setCancelButtonEnabled(false);
	}

	/**
	 * Declared after the method that uses it. The static initializer below assigns it when the
	 * class loads, before any instance can call that method.
	 */
	private static final String headerKey;

	// Decodes the resource key
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 62;
					break;
				case 1:
					mask = 98;
					break;
				case 2:
					mask = 21;
					break;
				case 3:
					mask = 24;
					break;
				case 4:
					mask = 3;
					break;
				case 5:
					mask = 102;
					break;
				default:
					mask = 122;
					break;
			}
			chars[index] = (char) (chars[index] ^ (46 ^ mask));
			index++;
		}
		headerKey = new String(chars).intern();
	}
}
