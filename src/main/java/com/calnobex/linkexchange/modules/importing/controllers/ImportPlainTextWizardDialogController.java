/*
 * Wizard dialog for plain-text import. It starts on ImportListUrlsPanelController and titles
 * itself with a resource key rebuilt once when the class loads.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

public class ImportPlainTextWizardDialogController extends ImportWizardDialogController {

	static {
		// decodes the encoded resource key
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 125;
					break;
				case 1:
					mask = 88;
					break;
				case 2:
					mask = 38;
					break;
				case 3:
					mask = 20;
					break;
				case 4:
					mask = 11;
					break;
				case 5:
					mask = 25;
					break;
				default:
					mask = 125;
					break;
			}
			// Each character is XORed with 19 XORed with a mask that cycles through seven values.
			chars[index] = (char) (chars[index] ^ (19 ^ mask));
			index++;
		}
		// Java allows a static final field to be assigned by simple name in a static block that
		// sits above its declaration.
		dialogTitleKey = new String(chars).intern();
	}

	private static final String dialogTitleKey;


	public ImportPlainTextWizardDialogController() {
		super(ImportListUrlsPanelController.class, new ImportStringKey(dialogTitleKey));
	}

}
