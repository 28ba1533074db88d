package com.calnobex.linkexchange.modules.migration.project.changesets;

import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.GoogleSearchParameters;
import com.calnobex.linkexchange.data.LinkAssistantProject;

@ChangeSet
@Versioned(commonVersion = 2,
        appVersion = 2)
public class LinkAssistantChangeSetC2A2 extends ProjectChangeSet<LinkAssistantProject> {
	private static final String[] geoLocationValues;

	static {
		// decodes a block of length-prefixed, XOR-masked strings
		String[] strings = new String[3];
		int count = 0;
		String encoded = "";
		int segmentLength = '\u0002';
		int position = 0;
		while (!encoded.isEmpty()) {
			char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			while (index < chars.length) {
				int key;
				switch (index % 7) {
					case 0:
						key = 123;
						break;
					case 1:
						key = 16;
						break;
					case 2:
						key = 77;
						break;
					case 3:
						key = 70;
						break;
					case 4:
						key = 14;
						break;
					case 5:
						key = 55;
						break;
					default:
						key = 79;
						break;
				}
				chars[index] = (char) (chars[index] ^ (10 ^ key));
				index++;
			}
			strings[count++] = new String(chars).intern();
			position += segmentLength;
			if (position >= encoded.length()) {
				break;
			}
			segmentLength = encoded.charAt(position);
			position++;
		}
		geoLocationValues = strings;
	}


	@Override
	public void executeMigration(LinkAssistantProject project) {
		project.getUseSearchEngineList().stream()
			.filter(SearchEngineType::isCustom)
			.filter(setType -> setType.getSearchParameters() instanceof GoogleSearchParameters)
			.map(SearchEngineType::getSearchParameters)
			.filter(params -> {
				String geoLocation = ((GoogleSearchParameters) params).getGeoLocation();
				return geoLocationValues[0].equals(geoLocation);
			})
			.forEach(params -> {
				((GoogleSearchParameters) params).setGeoLocation(geoLocationValues[1]);
				if (((GoogleSearchParameters) params).getSearchCountry() != null) {
					((GoogleSearchParameters) params).setSearchCountry(geoLocationValues[2]);
				}
			});
	}
}
