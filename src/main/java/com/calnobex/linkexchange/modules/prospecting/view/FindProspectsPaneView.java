package com.calnobex.linkexchange.modules.prospecting.view;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;
import java.awt.Container;

public class FindProspectsPaneView extends LocalizedPanel {
	private static final String[] layoutKeys;

	public FindProspectsPaneView() {
		super(new BorderLayout());
	}

	public void addResearchTopView(Container researchTopView) {
		add(researchTopView, layoutKeys[0]);
	}

	public void addProspectsView(Container prospectsView) {
		add(prospectsView, layoutKeys[1]);
	}

	// decodes the packed layout constraint strings
	static {
		String[] decoded = new String[2];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u0005';
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = (offset + chunkLength <= packed.length() ? packed.substring(offset, offset + chunkLength) : "").toCharArray();
			int index = 0;
			while (index < chars.length) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 64;
						break;
					case 1:
						mask = 99;
						break;
					case 2:
						mask = 10;
						break;
					case 3:
						mask = 87;
						break;
					case 4:
						mask = 51;
						break;
					case 5:
						mask = 107;
						break;
					default:
						mask = 44;
						break;
				}
				chars[index] = (char) (chars[index] ^ (93 ^ mask));
				index++;
			}
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			break;
		}
		layoutKeys = decoded;
	}
}
