/*
 * Prospect research run whose candidates come from a backlink search on one checked URL. The
 * constructor adds a single search sub-operation. When that sub-operation executes, it throws
 * KeyExpiredException if the live plan has expired; otherwise it creates the backlink source,
 * builds a query and passes result pages to a callback. The callback feeds each backlink URL to
 * the inherited addProspect, and the lookups that addProspect queues go into the concurrent group
 * the base class appends after this search.
 */
package com.calnobex.linkexchange.modules.prospects.util;

import com.calnobex.backlinks.api.BacklinkSource;
import com.calnobex.backlinks.api.BacklinkSourceList;
import com.calnobex.backlinks.api.IBacklinkSourceSettings;
import com.calnobex.backlinks.api.query.BlexBacklinkSearchQuery;
import com.calnobex.backlinks.api.query.BlexMode;
import com.calnobex.commons.application.modules.license.KeyExpiredException;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.Collection;

public class BlexProspectResearchCompositeOperation extends AbstractProspectResearchCompositeOperation {

	private static final String[] STRINGS;

	// Decodes the packed string constants.
	static {
		String packed = "";
		String[] strings = new String[2];
		int count = 0;
		int position = 0;
		int chunkLength = 4;
		while (!packed.isEmpty()) {
			strings[count++] = decode(packed.substring(position, position + chunkLength).toCharArray());
			position += chunkLength;
			if (position >= packed.length()) {
				break;
			}
			chunkLength = packed.charAt(position);
			position++;
		}
		STRINGS = strings;
	}

	/**
	 * searchEngineManager, livePlanProvider, the backlink settings, blexMode and checkedUrl are
	 * used only by the search sub-operation; the other arguments go to the base class.
	 */
	public BlexProspectResearchCompositeOperation(IProxifiedConnectionSettings connectionSettings
			, HumanEmulationSettings humanEmulationSettings
			, SearchEngineManager searchEngineManager
			, LivePlanProvider livePlanProvider
			, IBacklinkSourceSettings settings
			, ProspectHandlingSettings handlingSettings
			, LinkAssistantProjectService projectService			
			, BlexMode blexMode
			, UnicodeURL checkedUrl
			, Collection<String> sourceUrls) {
		super(connectionSettings, humanEmulationSettings, handlingSettings, projectService, sourceUrls);

		addSubOperation(new BlexSearchOperation(connectionSettings, searchEngineManager, livePlanProvider, settings, checkedUrl, blexMode));
	}

	private static String decode(char[] chars) {
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 7) {
				case 0:
					key = 106;
					break;
				case 1:
					key = 66;
					break;
				case 2:
					key = 126;
					break;
				case 3:
					key = 114;
					break;
				case 4:
					key = 2;
					break;
				case 5:
					key = 46;
					break;
				default:
					key = 98;
					break;
			}
			chars[index] ^= 56 ^ key;
			index++;
		}
		return new String(chars).intern();
	}

	/**
	 * Inner, non-static class so its callback can call the enclosing run's addProspect, which
	 * synchronises on the enclosing instance rather than on this operation.
	 */
	private class BlexSearchOperation extends IndeterminateOperation {
		private final IProxifiedConnectionSettings connectionSettings;
		private final SearchEngineManager searchEngineManager;
		private final LivePlanProvider livePlanProvider;
		private final IBacklinkSourceSettings backlinkSourceSettings;
		private final UnicodeURL url;
		private final BlexMode mode;

		private BlexSearchOperation(IProxifiedConnectionSettings connectionSettings
				, SearchEngineManager searchEngineManager
				, LivePlanProvider livePlanProvider
				, IBacklinkSourceSettings backlinkSourceSettings
				, UnicodeURL url
				, BlexMode mode) {
			super(new LinkAssistantStringKey(STRINGS[1]).createExtension(new StringKeyStorage.Fixed(STRINGS[0], url)));

			this.connectionSettings = connectionSettings;
			this.searchEngineManager = searchEngineManager;
			this.livePlanProvider = livePlanProvider;
			this.backlinkSourceSettings = backlinkSourceSettings;
			this.url = url;
			this.mode = mode;
		}

		@Override
		protected void execute() throws Exception {
			// Checked before any source or reader is created, so an expired plan aborts the
			// operation without network work.
			if(livePlanProvider.isLivePlanExpired()) {
				throw new KeyExpiredException();
			}

			// The source is created fresh on each execution from the shared BacklinkSourceList
			// registry, using the search engine manager and backlink settings given to the
			// constructor.
			BacklinkSource backlinkSource = BacklinkSourceList.getInstance().createBackLinkSource(BacklinkSourceList.BLEX_BACKLINK_SOURCE_TYPE, searchEngineManager, backlinkSourceSettings);
			BlexBacklinkSearchQuery query = new BlexBacklinkSearchQuery(url, mode, 500, 1);
			// The page reader is built from the same connection settings the run uses for its
			// lookups.
			PageReader pageReader = PageReaderFactory.getInstance(connectionSettings).createCachedPageReader();
			// The callback returns to the search whether to go on. It walks the page in order and
			// stops at the first URL that is refused by addProspect (the 5000 cap) or whose
			// handling is interrupted, then returns false.
			backlinkSource.search(pagedBacklinks->{
				int[] flags = AbstractProspectResearchCompositeOperation.getFlags();
				boolean isContinue = true;
				for(int i = 0; i < pagedBacklinks.size() && isContinue; i++) {
					try {
						// A null second argument means results from this run are stored with no
						// source value.
						isContinue = addProspect(pagedBacklinks.get(i).getUrl(), null);
					} catch (InterruptedException e) {
						// Interruption becomes a stop signal for this page rather than being
						// thrown out of the callback.
						isContinue = false;
					}
					if (flags == null) {
						break;
					}
				}
				return isContinue;
			}, pageReader, query, this::log);
		}
	}
}
