/*
 * Shows a yes/no option dialog whose content pane is a DefaultTemplatePanelController, and lets
 * the caller read back the template that panel has selected. initController creates the panel
 * controller. show(TemplateSettings[], PageTemplatesList) hands the removed templates and the
 * reference list to the panel, then opens the dialog. The two strings given to the superclass
 * constructor come from a key array that the static initializer builds once, when the class loads.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.localization.OptionPaneButtonSet;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.OptionPaneDialogController;
import com.calnobex.linkexchange.data.PageTemplatesList;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class DefaultTemplateDialogController extends OptionPaneDialogController {
	private DefaultTemplatePanelController panelController;
	/**
	 * Filled once by the static initializer. Entry 0 is wrapped in a
	 * LinkAssistantTemplateStringKey and entry 1 is passed as a plain string to the superclass
	 * constructor.
	 */
	private static final String[] resourceKeys;

	// Decodes the packed resource keys; each part after the first is prefixed by its length
	static {
		String[] keys = new String[2];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int partLength = 53;
		int start = -1;
		while (true) {
			// start begins at -1 and is incremented before each read. On later passes this steps
			// over the length character that was just read at start, so the part begins right
			// after it.
			start++;
			char[] chars = (start + partLength <= packed.length() ? packed.substring(start, start + partLength) : "").toCharArray();
			int index = 0;
			while (index < chars.length) {
				int mask;
				// The XOR key is chosen by the character's position within the current part and
				// repeats every seven characters.
				switch (index % 7) {
					case 0:
						mask = 8;
						break;
					case 1:
						mask = 94;
						break;
					case 2:
						mask = 96;
						break;
					case 3:
						mask = 103;
						break;
					case 4:
						mask = 70;
						break;
					case 5:
						mask = 94;
						break;
					default:
						mask = 86;
						break;
				}
				chars[index] = (char) (chars[index] ^ (7 ^ mask));
				index++;
			}
			keys[count++] = new String(chars).intern();
			start += partLength;
			if (start < packedLength) {
				partLength = packed.charAt(start);
				continue;
			}
			break;
		}
		resourceKeys = keys;
	}

	public DefaultTemplateDialogController() {
		super(OptionPaneButtonSet.YES_NO, new LinkAssistantTemplateStringKey(resourceKeys[0]),
				resourceKeys[1]);
	}

	protected void initController() {
		// Keeps the panel controller so that getSelectedTemplate and show can delegate to it. Both
		// throw a NullPointerException if they are called before initController has run.
		panelController = setContentPane(DefaultTemplatePanelController.class);
	}

	protected void refreshData() throws Exception {
	}

	public TemplateSettings getSelectedTemplate() {
		return panelController.getSelectedTemplate();
	}

	protected void viewCreated(LocalizedDialog dialog) {
		dialog.setSize(SCALED_470_X_200);
	}

	/**
	 * Pushes the data into the panel first, so the panel's next refresh sees the new values.
	 * Returns whatever the inherited show() returns.
	 */
	public int show(TemplateSettings[] defaultTemplates, PageTemplatesList referenceList) {
		panelController.setValues(defaultTemplates, referenceList);
		return this.show();
	}
}
