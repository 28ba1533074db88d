/*
 * Toolbar above the prospects table, laid out in one row of seven columns. The filter button,
 * quick search field, edit-columns button and export button sit in the odd columns, with scaled
 * 8-unit struts in the even columns between them. All three buttons take their icons from one SVG
 * icon builder, so they share a 24x24 size and one colour scheme. That scheme is dark grey when
 * normal or hovered, and green when selected or hovered while selected. The buttons are
 * transparent, borderless and not focusable. Their keys and extra string arguments come from a
 * static table filled when the class loads. Callers fetch the controls through the getters to wire
 * up their actions.
 */
package com.calnobex.linkexchange.modules.prospecting.view;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.quicksearch.QuickSearchField;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import javax.swing.BorderFactory;
import javax.swing.Box;

public class FindProspectsTableToolBarPanelView extends LocalizedForm {
	private final LocalizedToolBarButton filterButton;
	private final QuickSearchField quickSearchField;
	private final LocalizedToolBarButton editColumnsButton;
	private final LocalizedToolBarButton exportButton;
	/**
	 * Nine entries filled by the static block; the constructor uses every index from 0 to 8, so
	 * each slot must be filled.
	 */
	private static final String[] keys;

	public FindProspectsTableToolBarPanelView() {
		super(keys[3], keys[1], false);
		this.setBackground(ColorUtil.getBackgroundColor2());
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory_SC.matteBorder_SC(0, 0, 1, 0, ColorUtil.TOOLBAR_BORDER_COLOR2), BorderFactory_SC.emptyBorder_SC(12)));
		// Colours are set on the builder before the first buildButtonSet call. The same builder is
		// then reused for all three buttons so their icons stay consistent.
		SVGIconSetBuilder builder = SVGIconSetBuilder.newInstance().setSize(IconSize._24x24);
		builder.setTypeColor(IconType.NORMAL, SVGColor.DARK_GREY);
		builder.setTypeColor(IconType.ROLLOVER, SVGColor.DARK_GREY);
		builder.setTypeColor(IconType.SELECTED, SVGColor.GREEN);
		builder.setTypeColor(IconType.ROLLOVER_SELECTED, SVGColor.GREEN);
		this.filterButton = new LocalizedToolBarButton(new LinkAssistantStringKey(keys[0]), builder.buildButtonSet(CommonIconStore.FILTER_LAST), keys[5]);
		this.filterButton.setOpaque(false);
		this.filterButton.setFocusable(false);
		this.filterButton.setBorder(BorderUtil.EMPTY_BORDER);
		// The search field is given a scaled 264 by 32 size so it keeps a steady width between the
		// filter and edit-columns buttons.
		this.quickSearchField = new QuickSearchField(new LinkAssistantStringKey(keys[7]), 300);
		UiUtil.setAllSizes(this.quickSearchField, ScalingUtil.dimension_SC(264, 32));
		this.add(this.filterButton, this.cc.xy(1, 1));
		// Struts in columns 2, 4 and 6 hold an 8-unit scaled gap between neighbouring controls.
		// Moving a control means keeping these column indexes in step.
		this.add(Box.createHorizontalStrut(ScalingUtil.int_SC(8)), this.cc.xy(2, 1));
		this.add(this.quickSearchField, this.cc.xy(3, 1));
		this.add(Box.createHorizontalStrut(ScalingUtil.int_SC(8)), this.cc.xy(4, 1));
		this.editColumnsButton = new LocalizedToolBarButton(new LinkAssistantStringKey(keys[8]), builder.buildButtonSet(CommonIconStore.WORKSPACES_2), keys[6]);
		this.editColumnsButton.setOpaque(false);
		this.editColumnsButton.setFocusable(false);
		this.editColumnsButton.setBorder(BorderUtil.EMPTY_BORDER);
		this.add(this.editColumnsButton, this.cc.xy(5, 1));
		this.add(Box.createHorizontalStrut(ScalingUtil.int_SC(8)), this.cc.xy(6, 1));
		this.exportButton = new LocalizedToolBarButton(new LinkAssistantStringKey(keys[4]), builder.buildButtonSet(CommonIconStore.EXPORT_2), keys[2]);
		this.exportButton.setOpaque(false);
		this.exportButton.setFocusable(false);
		this.exportButton.setBorder(BorderUtil.EMPTY_BORDER);
		this.add(this.exportButton, this.cc.xy(7, 1));
	}

	public LocalizedToolBarButton getFilterButton() {
		return this.filterButton;
	}

	public LocalizedToolBarButton getEditColumnsButton() {
		return this.editColumnsButton;
	}

	public LocalizedToolBarButton getExportButton() {
		return this.exportButton;
	}

	public QuickSearchField getQuickSearchField() {
		return this.quickSearchField;
	}

	// decodes the packed key strings, stored in two parts with different seeds
	static {
		// Nine slots in total, spread across both parts of the loop below.
		String[] decoded = new String[9];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		// The first part starts with this preset chunk length and seed 96. The second part
		// restarts at offset 0 with its own preset length and seed 5.
		char chunkLength = '0';
		int offset = -1;
		int seed = 96;
		boolean secondPart = false;
		while (true) {
			offset++;
			// A chunk that would run past the end of the packed text becomes an empty string
			// rather than throwing.
			char[] chars = (offset + chunkLength <= packed.length() ? packed.substring(offset, offset + chunkLength) : "").toCharArray();
			int index = 0;
			while (index < chars.length) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 114;
						break;
					case 1:
						mask = 66;
						break;
					case 2:
						mask = 55;
						break;
					case 3:
						mask = 108;
						break;
					case 4:
						mask = 120;
						break;
					case 5:
						mask = 40;
						break;
					default:
						mask = 54;
						break;
				}
				// Mask choice cycles by position modulo 7, so positions 0, 7 and 14 share a mask,
				// and each mask is combined with the current part's seed.
				chars[index] = (char) (chars[index] ^ (seed ^ mask));
				index++;
			}
			decoded[count++] = new String(chars).intern();
			// After each chunk, the char just past it gives the next chunk's length, as long as
			// text remains.
			if ((offset += chunkLength) < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			// Only the end of the second part leaves the loop; the end of the first part falls
			// through to the reset below.
			if (secondPart) {
				break;
			}
			packed = "";
			packedLength = "".length();
			chunkLength = '+';
			offset = -1;
			seed = 5;
			secondPart = true;
		}
		keys = decoded;
	}
}
