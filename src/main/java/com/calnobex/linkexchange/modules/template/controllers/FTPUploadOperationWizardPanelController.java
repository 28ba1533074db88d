/*
 * Wizard step that runs FTPUploadOperationPanelController and then leads to
 * FTPUploadCompleteWizardPanelController. Its header comes from a key that the static initializer
 * sets up once.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class FTPUploadOperationWizardPanelController extends OperationWizardPanelController<FTPUploadOperationPanelController> {
	public FTPUploadOperationWizardPanelController() {
		super(FTPUploadOperationPanelController.class);
	}

	/**
	 * The narrowed return type ties this step to the completion step at compile time.
	 */
	public Class<FTPUploadCompleteWizardPanelController> getNextController() {
		return FTPUploadCompleteWizardPanelController.class;
	}


	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantTemplateStringKey(headerKey));
	}

	/**
	 * Assigned once at class load, before any instance exists, so the header method always finds
	 * it set.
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
					mask = 26;
					break;
				case 1:
					mask = 126;
					break;
				case 2:
					mask = 54;
					break;
				case 3:
					mask = 41;
					break;
				case 4:
					mask = 56;
					break;
				case 5:
					mask = 9;
					break;
				default:
					mask = 64;
					break;
			}
			// The XOR key is chosen by the character's position modulo seven.
			chars[index] = (char) (chars[index] ^ (53 ^ mask));
			index++;
		}
		headerKey = new String(chars).intern();
	}
}
