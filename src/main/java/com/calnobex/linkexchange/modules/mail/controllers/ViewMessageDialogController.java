/*
 * Controls a dialog that shows one mail message. It holds the MailMessage set by its caller,
 * serves it back through MailMessageInfoProvider, and embeds a ViewMessagePanelController as its
 * content pane. Its label strings are built once at class load by unpack. The view gets a fixed
 * golden height and an Escape key binding that closes it.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.providers.MailMessageInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.OkDialogController;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class ViewMessageDialogController extends OkDialogController implements MailMessageInfoProvider {
	/**
	 * Stays null until setMailMessage is called; getMailMessage returns whatever was last set,
	 * including null.
	 */
	private MailMessage mailMessage;

	private static final String[] strings;

	static {
		String[] decoded = new String[3];
		unpack("", 17, 102, decoded, 0);
		strings = decoded;
	}

	// Decodes length-prefixed, XOR-masked strings from packed into target, starting at offset
	private static void unpack(String packed, int chunkLength, int mask, String[] target, int offset) {
		int packedLength = packed.length();
		int index = -1;
		do {
			index++;
			// Index points at the first character of the chunk; a chunk that would run past the
			// end gives an empty string instead of throwing.
			char[] chars = (index + chunkLength <= packed.length() ? packed.substring(index, index + chunkLength) : "").toCharArray();
			int position = 0;
			while (position < chars.length) {
				// The key restarts at position 0 for every chunk and repeats every 7 characters;
				// e.g. position 9 uses keyAt(2)=122, so with mask 102 that character is XORed with
				// 28.
				chars[position] = (char) (chars[position] ^ (mask ^ keyAt(position)));
				position++;
			}
			// Each chunk fills the next slot, so more chunks than the three slots allocated above
			// would throw ArrayIndexOutOfBoundsException.
			target[offset++] = new String(chars).intern();
			index += chunkLength;
			if (index < packedLength) {
				chunkLength = packed.charAt(index);
			}
		} while (index < packedLength);
	}

	private static int keyAt(int position) {
		switch (position % 7) {
			case 0:
				return 124;
			case 1:
				return 13;
			case 2:
				return 122;
			case 3:
				return 8;
			case 4:
				return 120;
			case 5:
				return 65;
			default:
				return 111;
		}
	}

	public ViewMessageDialogController() {
		super(new MailStringKey(strings[1]), strings[0]);
	}

	protected void viewCreated(LocalizedDialog dialog) {
		dialog.setGoldenHeight(SCALED_500, 0);
		UiUtil.addHotKey(dialog.getRootPane(), new ErrorProofAbstractAction() {
			@Override
			public void actionPerformedProofed(ActionEvent e) {
				ViewMessageDialogController.this.close(false);
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				strings[2], JComponent.WHEN_IN_FOCUSED_WINDOW);

	}

	protected void initController() {
		setContentPane(ViewMessagePanelController.class);
	}

	protected void refreshData() {
	}

	public MailMessage getMailMessage() {
		return mailMessage;
	}

	public void setMailMessage(MailMessage mailMessage) {
		this.mailMessage = mailMessage;
	}
}
