/*
 * Wizard step that hosts ImportProgressOperationPanelController, the panel that runs the import.
 * Its header text comes from a resource key rebuilt once when the class loads. Whatever the
 * operation's result, this step always names ImportSelectFoundURLsPanelController as the next
 * panel, so a maintainer who wants a different flow must change getNextController here.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

public class ImportProgressWizardPanelController extends
		OperationWizardPanelController<ImportProgressOperationPanelController> {
	private static final String headerKey;

	static {
		// decodes the encoded resource key
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 107;
					break;
				case 1:
					mask = 30;
					break;
				case 2:
					mask = 30;
					break;
				case 3:
					mask = 102;
					break;
				case 4:
					mask = 65;
					break;
				case 5:
					mask = 99;
					break;
				default:
					mask = 49;
					break;
			}
			// Each character is XORed with 21 XORed with a mask chosen by its index modulo 7.
			chars[index] = (char) (chars[index] ^ (21 ^ mask));
			index++;
		}
		headerKey = new String(chars).intern();
	}

	public ImportProgressWizardPanelController() {
		// The base class is given the operation panel class to create. The boolean is passed
		// through to the base constructor unchanged.
		super(ImportProgressOperationPanelController.class, true);
	}

	@Override
	public Class<ImportSelectFoundURLsPanelController> getNextController() {
		return ImportSelectFoundURLsPanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		// The header resource comes from the same interned key for every instance.
		return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(headerKey));
	}
}
