/*
 * Dialog controller for picking a backlinks source. It hands its title key to the shared chooser
 * base and names the source panel controller that fills the dialog.
 */
package com.calnobex.linkexchange.modules.prospects.controllers;

import com.calnobex.linkexchange.data.model.prospecting.backlinks.BacklinksSource;

public class ChooseBacklinksSourceTypeDialogController extends AbstractChooserTypeDialogController<BacklinksSource, ChooseBacklinksSourceTypePanelController> {
	private static final String dialogKey;

	// the key is stored encoded
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		// Characters are XORed with 77 combined with a mask that cycles with the index modulo 7,
		// so index 7 reuses the mask for index 0.
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 37;
					break;
				case 1:
					mask = 48;
					break;
				case 2:
					mask = 18;
					break;
				case 3:
					mask = 32;
					break;
				case 4:
					mask = 67;
					break;
				case 5:
					mask = 89;
					break;
				default:
					mask = 79;
					break;
			}
			chars[index] ^= 77 ^ mask;
			index++;
		}
		dialogKey = new String(chars).intern();
	}

	public ChooseBacklinksSourceTypeDialogController() {
		super(dialogKey, false);
	}

	@Override
	protected Class<ChooseBacklinksSourceTypePanelController> getPanelControllerClass() {
		return ChooseBacklinksSourceTypePanelController.class;
	}
}
