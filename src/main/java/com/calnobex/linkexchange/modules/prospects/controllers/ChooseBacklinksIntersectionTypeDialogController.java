/*
 * Dialog controller for choosing a backlinks intersection. It passes its title key and false for
 * atomic escape handling to the shared chooser base, and it names the intersection panel
 * controller.
 */
package com.calnobex.linkexchange.modules.prospects.controllers;

import com.calnobex.linkexchange.data.model.prospecting.backlinks.BacklinksIntersection;

public class ChooseBacklinksIntersectionTypeDialogController extends AbstractChooserTypeDialogController<BacklinksIntersection, ChooseBacklinksIntersectionTypePanelController> {
	private static final String dialogKey;

	// the key is stored encoded
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		// Each character is XORed with 3 and with a mask picked by its index modulo 7, so the
		// masks repeat every seven characters. The result is interned once, at class load.
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 42;
					break;
				case 1:
					mask = 117;
					break;
				case 2:
					mask = 32;
					break;
				case 3:
					mask = 108;
					break;
				case 4:
					mask = 100;
					break;
				case 5:
					mask = 48;
					break;
				default:
					mask = 7;
					break;
			}
			chars[index] ^= 3 ^ mask;
			index++;
		}
		dialogKey = new String(chars).intern();
	}

	public ChooseBacklinksIntersectionTypeDialogController() {
		super(dialogKey, false);
	}

	@Override
	protected Class<ChooseBacklinksIntersectionTypePanelController> getPanelControllerClass() {
		return ChooseBacklinksIntersectionTypePanelController.class;
	}
}
