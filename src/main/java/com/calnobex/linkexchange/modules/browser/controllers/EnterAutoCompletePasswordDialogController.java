/*
 * Ok/Cancel dialog whose content pane is a LinkSubmissionSettingsPanelController. Its size comes
 * from a stored property and it cannot be resized. refreshData is empty, so the dialog reloads
 * nothing itself.
 */
package com.calnobex.linkexchange.modules.browser.controllers;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.linkexchange.modules.template.controllers.LinkSubmissionSettingsPanelController;

public class EnterAutoCompletePasswordDialogController extends OkCancelDialogController {

	public EnterAutoCompletePasswordDialogController() {
		// The first argument is null; table entry 1 becomes the string key and entry 0 the
		// remaining string, read in reverse order to their positions.
		super(null, new LinkAssistantStringKey(stringTable[1]), stringTable[0]);
	}

	protected void initController() {
		setContentPane(LinkSubmissionSettingsPanelController.class);
	}

	protected void refreshData() {}

	protected void viewCreated( LocalizedDialog dialog ) {
		// The size is applied from the property first, then resizing is turned off so the user
		// cannot change it.
		dialog.setSizeFromProperty();
		dialog.setResizable(false);
	}
	private static final String[] stringTable;
	
	// resource keys are stored XOR-encoded
	static {
		String[] encoded = { "", "" };
		int[] key = { 49, 63, 127, 54, 116 };
		stringTable = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				chars[pos] = (char) (chars[pos] ^ key[pos % key.length]);
			}
			stringTable[index] = new String(chars).intern();
		}
	}
}
