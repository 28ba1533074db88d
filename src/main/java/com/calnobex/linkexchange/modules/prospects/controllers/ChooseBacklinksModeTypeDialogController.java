/*
 * Dialog controller for choosing a backlinks mode. It hands its title key and false for
 * escapeAndStopDialogAtomically to the shared chooser base, and it names the mode panel controller
 * that fills the dialog.
 */
package com.calnobex.linkexchange.modules.prospects.controllers;

import com.calnobex.linkexchange.data.model.prospecting.backlinks.BacklinksMode;

public class ChooseBacklinksModeTypeDialogController extends AbstractChooserTypeDialogController<BacklinksMode, ChooseBacklinksModeTypePanelController> {
	private static final String dialogKey;

	// the key is stored encoded
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		// This uses the same scheme as the sibling dialogs, but with key 33 and its own
		// seven-entry mask cycle. For example, index 8 reuses the mask for index 1.
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 39;
					break;
				case 1:
					mask = 62;
					break;
				case 2:
					mask = 98;
					break;
				case 3:
					mask = 105;
					break;
				case 4:
					mask = 97;
					break;
				case 5:
					mask = 95;
					break;
				default:
					mask = 26;
					break;
			}
			chars[index] ^= 33 ^ mask;
			index++;
		}
		dialogKey = new String(chars).intern();
	}

	public ChooseBacklinksModeTypeDialogController() {
		super(dialogKey, false);
	}

	@Override
	protected Class<ChooseBacklinksModeTypePanelController> getPanelControllerClass() {
		return ChooseBacklinksModeTypePanelController.class;
	}
}
