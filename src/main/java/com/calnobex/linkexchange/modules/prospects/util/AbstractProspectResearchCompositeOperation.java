/*
 * Base for a prospect research run that executes its sub-operations in sequence and collects the
 * prospect URLs it finds. Subclasses call addProspect for each candidate. That call reduces the
 * URL to its domain unless complete URLs are wanted, skips URLs already seen in this run or
 * already in the project or trash, and stores a ProspectAnalyzeResult. For each stored result it
 * may queue contact-info and title/description lookups into one concurrent sub-operation, which is
 * created on first need and appended to this run. The result list, the seen-key set and the
 * statistics are written only under the instance lock, through addProspect.
 */
package com.calnobex.linkexchange.modules.prospects.util;

import com.calnobex.commons.application.tasks.GetTextLinkAndDescTask;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.util.ICache;
import com.calnobex.commons.util.InMemoryCache;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.importing.tasks.FindContactInfoTask;
import com.calnobex.linkexchange.modules.prospects.data.ProspectAnalyzeResult;
import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractProspectResearchCompositeOperation extends SuccesiveCompositeOperation implements OperationStatisticProvider {
	private final IProxifiedConnectionSettings connectionSettings;
	private final HumanEmulationSettings humanEmulationSettings;
	private final ProspectHandlingSettings handlingSettings;
	private final LinkAssistantProjectService projectService;
	/**
	 * Not read by this class itself; it is only forwarded to each FindContactInfoTask.
	 */
	private final Collection<String> sourceUrls;

	private final List<ProspectAnalyzeResult> prospectAnalyzeResults;
	private final ProspectResearchOperationStatistics statistics;
	/**
	 * Normalised keys of every URL accepted in this run, so repeats are rejected without asking
	 * the project service.
	 */
	private final Set<String> processedUrlKeys;
	/**
	 * A single cache instance handed to every FindContactInfoTask this run creates.
	 */
	private final ICache<UnicodeURL, Set<String>> contactInfoCache;

	/**
	 * Created lazily by getSubOperations; volatile so that the unlocked first check in the
	 * double-checked lock sees a fully built instance.
	 */
	private volatile CompositeOperation subOperations;

	private static int[] flags;
	private static final String[] STRINGS;

	// Decodes the packed string constants.
	static {
		String packed = "";
		String[] strings = new String[2];
		int count = 0;
		int position = 0;
		int chunkLength = 34;
		setFlags(new int[5]);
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
	 * Starts with empty results, seen-keys and cache. Subclasses add their search sub-operations
	 * after this call, and the concurrent lookup group is added to this composite later, behind
	 * them.
	 */
	public AbstractProspectResearchCompositeOperation(IProxifiedConnectionSettings connectionSettings
			, HumanEmulationSettings humanEmulationSettings
			, ProspectHandlingSettings handlingSettings
			, LinkAssistantProjectService projectService
			, Collection<String> sourceUrls) {
		super(new LinkAssistantStringKey(STRINGS[0]), true);

		this.connectionSettings = connectionSettings;
		int[] flags = getFlags();
		this.humanEmulationSettings = humanEmulationSettings;
		this.handlingSettings = handlingSettings;
		this.projectService = projectService;
		this.sourceUrls = sourceUrls;
		this.processedUrlKeys = new HashSet<String>();
		this.prospectAnalyzeResults = new ArrayList<ProspectAnalyzeResult>();
		this.contactInfoCache = new InMemoryCache<UnicodeURL, Set<String>>();
		this.statistics = new ProspectResearchOperationStatistics();
		if (flags == null) {
			LinkAssistantTemplateStringKey.setFlag("");
		}
	}

	@Override
	public @NotNull OperationStatistic getOperationStatistic() {
		return statistics;
	}

	public @NotNull List<ProspectAnalyzeResult> getProspectAnalyzeResults() {
		return prospectAnalyzeResults;
	}

	/**
	 * Returns false only when the 5000-result cap is already reached, which tells the caller to
	 * stop. Both duplicates and newly added URLs return true. An InterruptedException comes from
	 * checkStopped while the result is being recorded.
	 */
	synchronized boolean addProspect(final UnicodeURL prospectURL, final @Nullable String analyzeResult) throws InterruptedException {
		if(isLimitReached()) {
			return false;
		}

		UnicodeURL urlToAdd = handlingSettings.isCompleteUrls() ? prospectURL : UnicodeURLUtil.getDomain(prospectURL);
		if(isAlreadyKnown(urlToAdd)) {
			return true;
		}
		
		addAnalyzeResult(urlToAdd, analyzeResult);
		
		return true;
	}
	
	/**
	 * Checks the in-memory key set first, so the project service is consulted only for URLs not
	 * yet accepted in this run.
	 */
	private boolean isAlreadyKnown(final UnicodeURL url) {
		if(processedUrlKeys.contains(getUrlKey(url))) {
			return true;
		}

		return projectService.isAlreadyInProjectAndTrash(url);
	}

	private boolean isLimitReached() {
		// Exact equality is enough because results are added one at a time under the lock, after
		// this check, so the size cannot skip past 5000.
		return prospectAnalyzeResults.size() == 5000;
	}
	
	private void addAnalyzeResult(final UnicodeURL url, final @Nullable String sourceUrl) throws InterruptedException {
		// Checked before anything is recorded, so a stopped run adds no result and queues no
		// lookups.
		checkStopped();

		final ProspectAnalyzeResult result = new ProspectAnalyzeResult(url, sourceUrl);
		prospectAnalyzeResults.add(result);
		statistics.incrementResultCount();

		// Recording the key makes later calls for the same normalised URL count as known.
		processedUrlKeys.add(getUrlKey(url));
		
		if(handlingSettings.isAcquireContactInformation()) {
			// The callbacks write into this result object, so its emails, title and description
			// fill in after it is already in the list that getProspectAnalyzeResults returns.
			getSubOperations().addSubOperation(new FindContactInfoTask(connectionSettings, humanEmulationSettings, contactInfoCache, sourceUrls, result.getUrl()
					, result::setContactEmails));
		}
		
		if(handlingSettings.isAcquireTitleAndDescription()) {
			getSubOperations().addSubOperation(new GetTextLinkAndDescTask(connectionSettings, result.getUrl(), (pair)-> {
				result.setTitle(pair.getA());
				result.setDescription(pair.getB());
			}));
		}
	}

	/**
	 * Double-checked lazy creation, so the group is built and registered with this composite at
	 * most once, even when called from several threads.
	 */
	private CompositeOperation getSubOperations() {
		if(subOperations == null) {
			synchronized(this) {
				if(subOperations == null) {
					subOperations = new ConcurrentCompositeOperation(new LinkAssistantStringKey(STRINGS[1]));
					addSubOperation(subOperations);
				}
			}
		}
		return subOperations;
	}
	
	private String getUrlKey(final UnicodeURL url) {
		return normalizeUrl(url, projectService.isIgnoreWWW());
	}

	/**
	 * Strips the protocol and slash, and also www when ignoreWWW is set, so URLs that differ only
	 * in those parts share one key.
	 */
	public static String normalizeUrl(final UnicodeURL url, final boolean ignoreWWW) {
		String urlKey = StringURLUtil.removeProtocolAndSlash(url.toUnicodeString());
		if(ignoreWWW) {
			urlKey = StringURLUtil.removeWWW(urlKey);
		}
		return urlKey;
	}

	public static void setFlags(int[] flags) {
		AbstractProspectResearchCompositeOperation.flags = flags;
	}

	public static int[] getFlags() {
		return flags;
	}

	private static String decode(char[] chars) {
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 7) {
				case 0:
					key = 83;
					break;
				case 1:
					key = 112;
					break;
				case 2:
					key = 72;
					break;
				case 3:
					key = 87;
					break;
				case 4:
					key = 105;
					break;
				case 5:
					key = 51;
					break;
				default:
					key = 111;
					break;
			}
			chars[index] ^= 51 ^ key;
			index++;
		}
		return new String(chars).intern();
	}

}
