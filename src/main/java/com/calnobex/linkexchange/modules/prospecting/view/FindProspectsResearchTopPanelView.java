/*
 * Top bar of the prospect search screen, with a white background, a bottom line and 16-unit
 * padding. Its row holds a label with a down-arrow icon in column 1 and a rounded switch button in
 * column 3. Text keys come from a static table that is filled once when the class loads, before
 * any constructor runs. The switch button starts with the primary key, and setSwitchViewStringKey
 * swaps its text between two keys. Callers reach both controls through the getters to attach their
 * own behaviour.
 */
package com.calnobex.linkexchange.modules.prospecting.view;

import com.calnobex.commons.gui.border.RoundFilledBorder;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.modules.prospecting.controller.FocusableComponent;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

public class FindProspectsResearchTopPanelView extends LocalizedForm {
	/**
	 * Filled only by the static block below; the constructor reads indexes 0 to 4, so the table
	 * must hold five entries.
	 */
	private static final String[] keys;
	private final StringKey primaryKey;
	private final StringKey secondaryKey;
	private final LocalizedLabel searchButton;
	private final LocalizedBarButton switchViewButton;

	public FindProspectsResearchTopPanelView() {
		super(keys[3], keys[1], false);
		this.primaryKey = new LinkAssistantStringKey(keys[2]);
		this.secondaryKey = new LinkAssistantStringKey(keys[4]);
		this.setBackground(Color.WHITE);
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory_SC.matteBorder_SC(0, 0, 1, 0, ColorUtil.TOOLBAR_BORDER_COLOR2), BorderFactory_SC.emptyBorder_SC(16)));
		// The label is a FocusableLabel so code that works with FocusableComponent can recognise
		// it. Because the text position is LEFT, the icon sits to the right of the text, with a
		// scaled 8-unit gap.
		this.searchButton = new FindProspectsResearchTopPanelView.FocusableLabel(new LinkAssistantStringKey(keys[0]));
		this.searchButton.setIcon(ImageFactory.createSVGImageIcon(CommonIconStore.MENU_ARROW_DOWN, IconSize._8x8, SVGColor.DARK_GREY2));
		this.searchButton.setHorizontalTextPosition(SwingConstants.LEFT);
		this.searchButton.setIconTextGap(ScalingUtil.int_SC(8));
		this.switchViewButton = new LocalizedBarButton(this.primaryKey);
		this.switchViewButton.setBorder(BorderFactory.createCompoundBorder(new RoundFilledBorder(ColorUtil.BORDER_COLOR, 20), BorderFactory_SC.emptyBorder_SC(4, 15, 4, 15)));
		this.switchViewButton.setOpaque(false);
		this.add(this.searchButton, this.cc.xy(1, 1));
		this.add(this.switchViewButton, this.cc.xy(3, 1));
	}

	/**
	 * true selects the primary key and false the secondary one; the button keeps whichever key was
	 * set last.
	 */
	public void setSwitchViewStringKey(boolean first) {
		this.switchViewButton.setKey(first ? this.primaryKey : this.secondaryKey);
	}

	public LocalizedLabel getSearchButton() {
		return this.searchButton;
	}

	public LocalizedBarButton getSwitchViewButton() {
		return this.switchViewButton;
	}

	// decodes the packed key strings, stored in two parts with different seeds
	static {
		// Five slots; the first part of the loop fills them in read order and the second part
		// fills the rest.
		String[] decoded = new String[5];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '-';
		int offset = -1;
		int seed = 96;
		boolean secondPart = false;
		while (true) {
			offset++;
			// The first chunk length is preset, and after each chunk the next length is read from
			// the char just past it. A chunk that would run past the end of the packed text
			// becomes an empty string instead of throwing.
			char[] chars = (offset + chunkLength <= packed.length() ? packed.substring(offset, offset + chunkLength) : "").toCharArray();
			int index = 0;
			while (index < chars.length) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 94;
						break;
					case 1:
						mask = 93;
						break;
					case 2:
						mask = 70;
						break;
					case 3:
						mask = 47;
						break;
					case 4:
						mask = 113;
						break;
					case 5:
						mask = 127;
						break;
					default:
						mask = 77;
						break;
				}
				// Each char is XORed with the seed combined with one of seven masks picked by
				// position modulo 7, so char 7 uses the same mask as char 0.
				chars[index] = (char) (chars[index] ^ (seed ^ mask));
				index++;
			}
			// Results are interned, so equal keys share one String instance.
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			// When the first part runs out, the loop resets offset, chunk length and seed and
			// makes one more run for the second part; finishing the second part leaves the loop.
			if (secondPart) {
				break;
			}
			packed = "";
			packedLength = "".length();
			chunkLength = '\u0010';
			offset = -1;
			seed = 16;
			secondPart = true;
		}
		keys = decoded;
	}

	/**
	 * Adds no behaviour of its own; it only marks the label as a FocusableComponent.
	 */
	private static class FocusableLabel extends LocalizedLabel implements FocusableComponent {
		private FocusableLabel(StringKey textKey) {
			super(textKey);
		}
	}
}
