/*
 * Settings dialog for the backlinks widget. The constructor passes the superclass a string key and
 * a second string, both taken from a table unpacked in the static initializer. initController sets
 * LABackLinksWidgetPanelController as the content pane.
 */
package com.calnobex.linkexchange.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetWorkspaceSettingsDialogController;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.linkexchange.report.settings.LABackLinksWidgetSettings;

public class LABackLinksWidgetDialogController extends WidgetWorkspaceSettingsDialogController<LABackLinksWidgetSettings> {

	public LABackLinksWidgetDialogController() {
		// strings is filled during class initialization, which completes before any constructor
		// runs. Slot 1 becomes the string key and slot 0 is the second argument.
		super(new CommonsStringKey(strings[1]), strings[0]);
	}

	@Override
	protected void initController() {
		setContentPane(LABackLinksWidgetPanelController.class);
	}

	private static final String[] strings;

	static {
		String[] decoded = new String[2];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		// The first part's length is this initial value, since that part has no length character
		// before it. Each later part is preceded by a character giving its length.
		char partLength = '\u001d';
		int offset = -1;
		while (true) {
			offset++;
			// an empty (emptied) table has no part to cut: every string is "" instead of a substring fault
			if (encodedLength == 0) {
				strings = decoded;
				break;
			}
			char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
			int charCount = chars.length;
			int index = 0;
			// parts of at most one character are decoded once before the length check
			boolean decodeFirst = charCount <= 1;
			while (decodeFirst || index < charCount) {
				decodeFirst = false;
				int mask;
				switch (index % 7) {
					case 0:
						mask = 32;
						break;
					case 1:
						mask = 95;
						break;
					case 2:
						mask = 89;
						break;
					case 3:
						mask = 106;
						break;
					case 4:
						mask = 11;
						break;
					case 5:
						mask = 12;
						break;
					default:
						mask = 33;
						break;
				}
				// Each character is XORed with a fixed constant combined with one of seven masks.
				// The mask is chosen by position mod 7, so the pattern repeats every seven
				// characters and restarts with each part.
				chars[index] = (char) (chars[index] ^ (18 ^ mask));
				index++;
			}
			// Unpacked parts fill decoded in table order, so slot 0 holds the first part and slot
			// 1 the second.
			decoded[count++] = new String(chars).intern();
			if ((offset += partLength) < encodedLength) {
				partLength = encoded.charAt(offset);
				continue;
			}
			strings = decoded;
			break;
		}
	}
}
