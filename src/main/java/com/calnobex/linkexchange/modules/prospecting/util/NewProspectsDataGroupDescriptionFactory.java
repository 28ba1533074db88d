package com.calnobex.linkexchange.modules.prospecting.util;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupDescriptionBuilderFactory;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSetting;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.converter.DataGroupSettingsToStringConverter;
import com.calnobex.linkexchange.data.util.NewProspectsDataGroup;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.stream.Collectors;

public class NewProspectsDataGroupDescriptionFactory implements DataGroupDescriptionBuilderFactory<NewProspectsDataGroup> {



	@Override
	public <S extends DataGroupSettings> DataGroupSettingsToStringConverter<S> getDataGroupDescriptionBuilder(NewProspectsDataGroup group) {
		return (DataGroupSettingsToStringConverter<S>) new DescriptionConverter(group);
	}

	private static class DescriptionConverter<T extends SelectableDataGroupSettings<DataGroupSetting>> implements DataGroupSettingsToStringConverter<T> {

		private final DataGroup group;
		private static final String[] lookupStrings;

		private DescriptionConverter(DataGroup group) {
			this.group = group;
		}

		@Override
		public String convertToString(T settings) {
			return settings.getSelectedDataGroupSettings()
					.stream()
					.map(setting -> new LinkAssistantStringKey(new StringBuilder().append(lookupStrings[1]).append(group.getId()).append("")
							.append(setting.id()).append(lookupStrings[0]).toString()).getString())
					.collect(Collectors.joining(lookupStrings[2]));
		}

		static {
			String[] decoded = new String[3];
			int count = 0;
			String encoded = "";
			int encodedLength = "".length();
			char chunkLength = '\u0005';
			int position = -1;
			outer:
			while (true) {
				++position;
				char[] chars = (encoded.isEmpty() ? "" : encoded.substring(position, position + chunkLength)).toCharArray();
				int charCount = chars.length;
				int charIndex = 0;
				int seed = 108;
				boolean decodeNext = charCount == 1;
				while (true) {
					if (decodeNext) {
						chars[charIndex] = (char) (chars[charIndex] ^ (seed ^ (charIndex % 7 == 0 ? 15 : (charIndex % 7 == 1 ? 82 : (charIndex % 7 == 2 ? 35 : (charIndex % 7 == 3 ? 9 : (charIndex % 7 == 4 ? 66 : (charIndex % 7 == 5 ? 26 : 105))))))));
						++charIndex;
						decodeNext = false;
						continue;
					}
					if (charCount <= charIndex) {
						decoded[count++] = new String(chars).intern();
						if ((position += chunkLength) < encodedLength) {
							chunkLength = encoded.charAt(position);
							break;
						}
						lookupStrings = decoded;
						break outer;
					}
					decodeNext = true;
				}
			}
		}
	}
}
