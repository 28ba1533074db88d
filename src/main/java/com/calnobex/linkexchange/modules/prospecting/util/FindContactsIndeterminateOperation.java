package com.calnobex.linkexchange.modules.prospecting.util;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.io.utils.ContactInfoCollector;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.InMemoryCache;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.ProspectLockInfo;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.ServerLockManager;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.SourceTypeEnum;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.Collection;
import java.util.Set;

public class FindContactsIndeterminateOperation extends IndeterminateOperation {

	private final ServerLockManager lockManager;
	private final IConnectionSettings connectionSettings;
	private final HumanEmulationSettings humanEmulationSettings;
	private final Collection<String> searchTexts;
	private final String url;
	private final ProjectId projectId;
	private Set<String> results;
	private static final String[] lookupStrings;

    public FindContactsIndeterminateOperation(ServerLockManager lockManager, IConnectionSettings connectionSettings,
											  HumanEmulationSettings humanEmulationSettings,
											  Collection<String> searchTexts,
											  String url,
											  ProjectId projectId) {
		super(new LinkAssistantStringKey(lookupStrings[1]).withKey(lookupStrings[0], url));
		this.lockManager = lockManager;
		this.connectionSettings = connectionSettings;
		this.humanEmulationSettings = humanEmulationSettings;
		this.searchTexts = searchTexts;
		this.url = url;
		this.projectId = projectId;
	}

	@Override
	protected void execute() throws Exception {
		try {
			lockManager.lock(new ProspectLockInfo(projectId, url, SourceTypeEnum.EMAIL));
			PageReader reader = PageReaderFactory.getInstance(connectionSettings).createCachedPageReader();
			ContactInfoCollector collector = new ContactInfoCollector(reader, new InMemoryCache(), ContactInfoCollector.TEXTS, searchTexts) {
				@Override
				public void log(String pMessage) {
					FindContactsIndeterminateOperation.this.log(pMessage);
				}
			};
			results = collector.getContactInfo(UnicodeURLUtil.getURLHttp(url), humanEmulationSettings);
		} finally {
			lockManager.unlock(new ProspectLockInfo(projectId, url, SourceTypeEnum.EMAIL));
		}
	}

	public Set<String> getResults() {
		return results;
	}

	static {
		String[] decoded = new String[2];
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
			int seed = 115;
			boolean decodeNext = charCount == 1;
			while (true) {
				if (decodeNext) {
					chars[charIndex] = (char) (chars[charIndex] ^ (seed ^ (charIndex % 7 == 0 ? 104 : (charIndex % 7 == 1 ? 27 : (charIndex % 7 == 2 ? 75 : (charIndex % 7 == 3 ? 36 : (charIndex % 7 == 4 ? 81 : (charIndex % 7 == 5 ? 125 : 64))))))));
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
