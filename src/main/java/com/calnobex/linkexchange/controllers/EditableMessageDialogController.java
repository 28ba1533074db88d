/*
 * Abstract cancel-only dialog base for editing a mail message. The constructor hands a
 * MailStringKey and a string from the static table to the superclass. viewCreated sets the dialog
 * height and initController installs an EditMessagePanelController as the content pane.
 * getMailMessage returns whatever a subclass stores in mailMessage.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.providers.MailMessageInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.CancelDialogController;

public abstract class EditableMessageDialogController extends CancelDialogController implements MailMessageInfoProvider {
	protected EditMessagePanelController messagePanel;

	protected MailMessage mailMessage;

	protected EditableMessageDialogController() {
		// stringTable is filled by the static block when the class initializes, so it is ready
		// before any constructor runs even though it is declared further down.
		super(new MailStringKey(stringTable[0]), stringTable[1]);
	}

	protected void viewCreated(LocalizedDialog dialog) {
		dialog.setGoldenHeight(500, 0);
	}

	protected void initController() {
		// The cast relies on setContentPane returning the controller it created for the given
		// class; subclasses reach that panel through messagePanel.
		messagePanel = (EditMessagePanelController) setContentPane(EditMessagePanelController.class);
	}

	@Override
	public MailMessage getMailMessage() {
		return mailMessage;
	}
	private static final String[] stringTable;
	
	// resource keys are stored XOR-encoded
	static {
		String[] encoded = { "", "" };
		int[] key = { 50, 86, 122, 82, 7 };
		stringTable = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				// Each character is XORed with the key entry at pos modulo the key length, so the
				// five key values repeat along the string.
				chars[pos] = (char) (chars[pos] ^ key[pos % key.length]);
			}
			stringTable[index] = new String(chars).intern();
		}
	}
}
