/*
 * A form view that asks the user to pick a status: a bold intro label, a second label, and a
 * captioned combo box whose entries are drawn by StatusListCellRenderer without partner counts.
 * Its localization keys come from a seven-entry string table built once in the static initializer.
 * Callers fill and read the combo through getStatusesComboBox and can replace the intro text
 * through setIntroLabelStringKey.
 */
package com.calnobex.linkexchange.modules.status.views;

import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.modules.status.util.StatusStringKey;

import javax.swing.JComboBox;

public class RemoveStatusPanelView extends LocalizedForm {
	private LocalizedComboBox statusesComboBox;
	private LocalizedLabel introLabel;
	/**
	 * Filled once by the static block; the constructor reads all seven entries, indexes 0 to 6.
	 */
	private static final String[] strings;

	// Decodes the string table: length-prefixed chunks, each XOR-masked.
	static {
		String[] values = new String[7];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		int chunkLength = '"';
		int offset = -1;
		int keyBase = 49;
		boolean secondPart = false;
		while (true) {
			// Skips the length char that precedes every chunk after the first; starting offset at
			// -1 makes the first chunk begin at 0.
			offset++;
			char[] chars = (offset + chunkLength <= encoded.length() ? encoded.substring(offset, offset + chunkLength) : "").toCharArray();
			int index = 0;
			while (index < chars.length) {
				int key;
				switch (index % 7) {
					case 0:
						key = 10;
						break;
					case 1:
						key = 117;
						break;
					case 2:
						key = 49;
						break;
					case 3:
						key = 96;
						break;
					case 4:
						key = 69;
						break;
					case 5:
						key = 123;
						break;
					default:
						key = 111;
						break;
				}
				// The mask joins a seven-step key cycle with keyBase, so the same char decodes
				// differently at different positions.
				chars[index] = (char) (chars[index] ^ (keyBase ^ key));
				index++;
			}
			values[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < encodedLength) {
				chunkLength = encoded.charAt(offset);
				continue;
			}
			// When the first string runs out, the loop switches once to a second string with its
			// own first chunk length and key base, then stops after that one.
			if (secondPart) {
				break;
			}
			encoded = "";
			encodedLength = encoded.length();
			chunkLength = '&';
			offset = -1;
			keyBase = 30;
			secondPart = true;
		}
		strings = values;
	}

	public RemoveStatusPanelView() {
		super(strings[6], strings[0], false);
		introLabel = ComponentFactory.boldLabel(new StatusStringKey(strings[4]));
		introLabel.setIconTextGap(UiUtil.getLabelTextIconGap());
		statusesComboBox = new LocalizedComboBox(new StatusStringKey(strings[5]), strings[3]);
		statusesComboBox.setMinimumSize(ScalingUtil.dimension_SC(100, 10));
		// false keeps partner counts out of these entries.
		statusesComboBox.setRenderer(new StatusListCellRenderer(false));

		// Rows 1 and 3 span three columns; row 5 puts the caption in column 1 and the combo in
		// column 3.
		builder.add(introLabel, cc.xyw(1, 1, 3));
		builder.add(new LocalizedLabel(new StatusStringKey(strings[2])), cc.xyw(1, 3, 3));
		builder.add(ComponentFactory.createLabel(new StatusStringKey(strings[1])), cc.xy(1, 5));
		builder.add(statusesComboBox, cc.xy(3, 5));
	}

	/**
	 * Items added here must be Status objects or null, because the renderer casts every value to
	 * Status.
	 */
	public JComboBox getStatusesComboBox() {
		return statusesComboBox;
	}

	public void setIntroLabelStringKey(StringKey key) {
		this.introLabel.setKey(key);
	}
}
