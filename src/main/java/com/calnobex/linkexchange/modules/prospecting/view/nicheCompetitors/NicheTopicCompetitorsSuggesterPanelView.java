package com.calnobex.linkexchange.modules.prospecting.view.nicheCompetitors;

import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.List;

public class NicheTopicCompetitorsSuggesterPanelView extends LocalizedForm {


	private final VerticalChipTextField chipTextField;

	private static final String[] strings;

	// strings are stored packed and encoded; each segment is prefixed by its length
	static {
		String[] decoded = new String[4];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int segmentLength = '\u0005';
		int position = -1;
		int key = 33;
		boolean lastPart = false;
		while (true) {
			position++;
			decoded[count++] = decode(position + segmentLength <= packed.length() ? packed.substring(position, position + segmentLength) : "", key);
			position += segmentLength;
			if (position < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			segmentLength = '\n';
			position = -1;
			key = 73;
			lastPart = true;
		}
		strings = decoded;
	}

	private static String decode(String segment, int key) {
		char[] chars = segment.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 116;
					break;
				case 1:
					mask = 72;
					break;
				case 2:
					mask = 49;
					break;
				case 3:
					mask = 91;
					break;
				case 4:
					mask = 7;
					break;
				case 5:
					mask = 27;
					break;
				default:
					mask = 23;
					break;
			}
			chars[index] ^= key ^ mask;
			index++;
		}
		return new String(chars).intern();
	}


	public NicheTopicCompetitorsSuggesterPanelView(){
		super(strings[0], strings[2], false);
		this.setOpaque(false);


		chipTextField = new VerticalChipTextField(
				new LinkAssistantStringKey(strings[1]),
				ColorUtil.CHIP_COLOR_LIGHT_GREEN,
				ColorUtil.CHIP_HOVER_COLOR_LIGHT_GREEN,
				SVGColor.LIGHT_GREEN2,
				SVGColor.DARK_GREEN2,
				100);
		UiUtil.setAllSizes(chipTextField, ScalingUtil.dimension_SC(200,130));


		LocalizedLabel termsLabel = new LocalizedLabel(new LinkAssistantStringKey(strings[3]));
		FontUtil.setBold(termsLabel); 


		add(termsLabel, cc.xy(1, 1));
		add(chipTextField, cc.xy(1, 3));


	}

	@Override
	public void requestFocus() {
		chipTextField.requestFocus();
	}

	public void setError(boolean state){
		this.chipTextField.setError(state);
	}

	public List<String> getKeywords() {
		return chipTextField.getChipStrings();
	}

	public void setKeywords(List<String> keywords) {
		chipTextField.setChipStrings(keywords);
	}

	public VerticalChipTextField getChipTextField() {
		return chipTextField;
	}


}
