/*
 * Finds competitor sites for a niche and turns them into link prospects. A fetch sub-operation
 * asks a domain or a topic competitor suggester, depending on the configured method type, and
 * stores each normalized URL in a map that is shared by all stages and guarded by synchronizing on
 * the map itself. When the fetch succeeds, two lookup stages are added in order. The first fetches
 * missing ranks through a Blex client in batches of 100 and writes them back into the map. The
 * second drops prospects whose ranks are still unknown, applies the filters, tags the rest and
 * passes them on. Integer.MIN_VALUE marks a rank as unknown throughout.
 */
package com.calnobex.linkexchange.modules.prospecting.util.nicheCompetitors.operations;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.ThreadSafeTokenHolder;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.TokenHolder;
import com.calnobex.commons.io.blex.api.BlexClient;
import com.calnobex.commons.io.blex.impl.BlexClientImpl;
import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggestList;
import com.calnobex.commons.suggesters.competitor.api.data.DomainSuggestedCompetitor;
import com.calnobex.commons.suggesters.competitor.api.data.TopicCompetitorSuggesterResult;
import com.calnobex.commons.suggesters.competitor.api.settings.CompetitorSuggesterSettings;
import com.calnobex.commons.suggesters.competitor.api.settings.DeviceType;
import com.calnobex.commons.suggesters.competitor.api.settings.DomainSuggesterSettings;
import com.calnobex.commons.suggesters.competitor.api.settings.RankType;
import com.calnobex.commons.suggesters.competitor.api.settings.TopicSuggesterSettings;
import com.calnobex.commons.suggesters.competitor.impl.DomainCompetitorSuggester;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.function.FunctionEx;
import com.calnobex.linkexchange.data.model.prospecting.AdditionalSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.TopMetricFilterSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.TopMetricFilterUtil;
import com.calnobex.linkexchange.data.model.prospecting.niche.MethodType;
import com.calnobex.linkexchange.data.model.prospecting.niche.NicheCompetitorsSettings;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.ServerLockManager;
import com.calnobex.linkexchange.modules.prospecting.util.AbstractFindProspectsCompositeOperation;
import com.calnobex.linkexchange.modules.prospecting.util.FindProspectsOperationStatistics;
import com.calnobex.linkexchange.modules.prospecting.util.nicheCompetitors.ProspectResultMapper;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.linkexchange.util.ProspectDomainEmailInfo;
import com.calnobex.linkexchange.util.ProspectResult;
import com.calnobex.linkexchange.util.ProspectUpdateInfo;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class NicheCompetitorsCompositeOperation
		extends AbstractFindProspectsCompositeOperation {

	private static LinkAssistantStringKey[] keyCache;
	private static final String NAME_KEY;

	static {
		if (getKeyCache() == null) {
			setKeyCache(new LinkAssistantStringKey[4]);
		}
		// Resolved once at class initialization and used as the operation name key in the
		// constructor.
		NAME_KEY = decode("", 21, new int[] {78, 99, 126, 50, 59, 22, 27});
	}

	/**
	 * Supplies the method type, target URL, keywords, device, country, scope and rank type that
	 * the fetch stage reads.
	 */
	private final NicheCompetitorsSettings settings;
	private final TopMetricFilterSettings topMetricFilterSettings;
	private final Predicate<ProspectResult> prospectFilter;
	private final Consumer<Collection<ProspectResult>> resultConsumer;
	/**
	 * Target URL whose host is handed to the inherited host filter in the final filtering stage.
	 */
	private final UnicodeURL url;
	/**
	 * Shared by the fetch, rank-update and filter stages; storeResults and updateRanks both
	 * synchronize on this map before changing it.
	 */
	private final Map<UnicodeURL, ProspectResult> prospectsByUrl;

	public NicheCompetitorsCompositeOperation(ServerLockManager serverLockManager, IProxifiedConnectionSettings connectionSettings, NicheCompetitorsSettings nicheCompetitorsSettings, ServerRequestInfo serverRequestInfo, TokenHolder tokenHolder, TokenHolder blexTokenHolder, boolean stripWww, AdditionalSettings additionalSettings, Collection<String> rejectedDomainTokens, Collection<String> tokens, HumanEmulationSettings humanEmulationSettings, Predicate<UnicodeURL> urlFilter, Predicate<ProspectResult> prospectFilter, TopMetricFilterSettings topMetricFilterSettings, Consumer<Collection<ProspectResult>> consumer, Consumer<ProspectUpdateInfo> updateConsumer, Consumer<ProspectDomainEmailInfo> emailConsumer, ProjectId projectId, UnicodeURL url) {
		// The consumer and filter are passed to the base class and also kept here, because the
		// filter stage calls them directly.
		super(new LinkAssistantStringKey(NAME_KEY), serverLockManager, connectionSettings, humanEmulationSettings, serverRequestInfo, tokenHolder, blexTokenHolder, stripWww, additionalSettings, rejectedDomainTokens, tokens, urlFilter, prospectFilter, consumer, updateConsumer, emailConsumer, projectId);
		this.settings = nicheCompetitorsSettings;
		this.topMetricFilterSettings = topMetricFilterSettings;
		LinkAssistantStringKey[] keys = null;
		this.prospectFilter = prospectFilter;
		this.prospectsByUrl = new HashMap<>();
		this.resultConsumer = consumer;
		this.url = url;
		keys = keyCache;
		// The fetched prospects go into the shared map. The lookup stages are only created once
		// the fetch has succeeded. The stripWww flag reaches the fetch as its expr argument.
		this.addSubOperation(new FetchCompetitorsOperation(prospects -> {
			this.storeResults(prospects);
		}, this::addLookupOperations, stripWww, additionalSettings.isExactUrls()));
		if (keys == null) {
			LinkAssistantStringKey.setStringKeys(new LinkAssistantStringKey[1]);
		}
	}

	/**
	 * Prospects are keyed by their prospect URL, and putIfAbsent keeps the first one seen. For
	 * example, if two competitors normalize to the same URL, the second is ignored and its traffic
	 * is not merged.
	 */
	private void storeResults(Collection<ProspectResult> prospects) {
		LinkAssistantStringKey[] keys = null;
		synchronized (this.prospectsByUrl) {
			for (ProspectResult prospect : prospects) {
				this.prospectsByUrl.putIfAbsent(prospect.getProspectUrl(), prospect);
				keys = keyCache;
				if (keys == null) {
					break;
				}
			}
		}
	}

	/**
	 * Runs as the fetch stage's success callback, so both lookup stages are built from what is in
	 * the map at that point. One Blex client is shared by every batch of the rank stage.
	 */
	private void addLookupOperations() {
		// The token holder is wrapped in ThreadSafeTokenHolder because the rank batches run as a
		// concurrent composite.
		BlexClientImpl blexClient = new BlexClientImpl(createPageReader2(), this.serverRequestInfo, new ThreadSafeTokenHolder(this.blexTokenHolder));
		this.addSubOperation(new PartitionMapOperation(this.prospectsByUrl, blexClient, this::updateRanks));
		this.addSubOperation(new FilterProspectsOperation(this.prospectsByUrl, this.resultConsumer, this.prospectFilter, this.topMetricFilterSettings, this.statistics));
	}

	/**
	 * Rank callback for each looked-up prospect. It copies only the two rank values onto the
	 * stored object, so traffic, tags and other fields of the stored entry stay as they were.
	 */
	private void updateRanks(UnicodeURL k, ProspectResult v) {
		synchronized (this.prospectsByUrl) {
			// computeIfPresent ignores any URL that is not already in the map, so the lookup
			// cannot add new prospects.
			this.prospectsByUrl.computeIfPresent(k, (url, prospectResult) -> {
				prospectResult.setInLinkRank(v.getInLinkRank());
				prospectResult.setDomainInLinkRank(v.getDomainInLinkRank());
				return prospectResult;
			});
		}
	}

	/**
	 * Builds a new page reader on each call from a clone of the connection settings with the
	 * maximum HTTP read timeout set to 90000. The shared settings themselves are left unchanged.
	 */
	private PageReader createPageReader2() {
		return PageReaderFactory.getInstance(ConnectionSettings.cloneWithNewHttpSettings(connectionSettings, HttpSettings.cloneWithMaxHttpReadTimeout(connectionSettings.getHttpSettings(), 90000))).createPageReader();
	}

	public static void setKeyCache(LinkAssistantStringKey[] keys) {
		keyCache = keys;
	}

	public static LinkAssistantStringKey[] getKeyCache() {
		return keyCache;
	}

	// XORs every character with the key and a rolling entry of the table
	private static String decode(String encoded, int key, int[] table) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// The table index wraps with i % table.length. With a seven-entry table, character 8
			// uses table[1].
			chars[i] = (char) (chars[i] ^ (key ^ table[i % table.length]));
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}

	// Decodes a run of length-prefixed segments into target, starting at index; returns the next free index
	private static int decodeAll(String packed, char firstLength, int key, int[] table, String[] target, int index) {
		// Each segment after the first is preceded by one char that holds its length. Trace with
		// first length 3 on a 7-char input: position goes from -1 to 0, substring(0,3) is taken,
		// and position becomes 3. The length is then read from charAt(3), position moves to 4,
		// substring(4,7) is taken for length 3, and position reaches 7, so the method returns
		// index + 2.
		int length = firstLength;
		int position = -1;
		while (true) {
			position++;
			// A segment that would run past the end is replaced by an empty input instead of
			// throwing.
			target[index++] = decode(position + length <= packed.length() ? packed.substring(position, position + length) : "", key, table);
			if ((position += length) >= packed.length()) {
				return index;
			}
			length = packed.charAt(position);
		}
	}

	/**
	 * Fetch stage. Its result goes to the prospects consumer, and its success hook triggers
	 * creation of the lookup stages.
	 */
	private class FetchCompetitorsOperation extends IndeterminateOperationWithResult<Collection<ProspectResult>> {
		private final Runnable onSuccess;
		/**
		 * Passed to normalizeUrl together with exactUrls for every competitor URL.
		 */
		private final boolean expr;
		private final boolean exactUrls;
		private static final String[] labels;

		static {
			String[] decoded = new String[4];
			int[] table = new int[] {83, 26, 35, 71, 25, 125, 69};
			int next = decodeAll("", '\u0015', 30, table, decoded, 0);
			decodeAll("", '\u0017', 25, table, decoded, next);
			labels = decoded;
		}

		private FetchCompetitorsOperation(OperationResultAcceptor<Collection<ProspectResult>> prospectsConsumer, Runnable onSuccess, boolean expr, boolean exactUrls) {
			super(new LinkAssistantStringKey(labels[3]), prospectsConsumer);
			this.onSuccess = onSuccess;
			this.expr = expr;
			this.exactUrls = exactUrls;
		}

		/**
		 * Runs the success callback, which queues the lookup stages, before the base success
		 * handling.
		 */
		@Override
		protected void operationSuccess() {
			this.onSuccess.run();
			super.operationSuccess();
		}

		@Override
		protected Collection<ProspectResult> executeAndReturn() throws Exception {
			LinkAssistantStringKey[] keys = null;
			Collection<ProspectResult> prospectResults = new ArrayList<>();
			keys = NicheCompetitorsCompositeOperation.keyCache;
			if (NicheCompetitorsCompositeOperation.this.settings.getMethodType() == MethodType.DOMAIN_COMPETITORS) {
				List<DomainSuggestedCompetitor> competitors = createDomainSuggester().suggest(createPageReader2(), this::log, Collections.singletonList(UnicodeURLUtil.getStringOrEmpty(NicheCompetitorsCompositeOperation.this.settings.getUrl()))).getCompetitors();
				competitors.stream().filter(competitor -> {
					if (!NicheCompetitorsCompositeOperation.this.urlFilter.test(competitor.getUrl())) return false;
					if (competitor.getTraffic() < 0) return false;
					return true;
				}).forEach(competitor -> prospectResults.add(new ProspectResult(normalizeUrl(competitor.getUrl(), this.expr, this.exactUrls), Integer.MIN_VALUE, Integer.MIN_VALUE, competitor.getTraffic())));
				if (keys != null) return prospectResults;
			}
			// Domain mode also returns here, because DOMAIN_COMPETITORS is not TOPIC_COMPETITORS.
			// Any other method type yields an empty list.
			if (NicheCompetitorsCompositeOperation.this.settings.getMethodType() != MethodType.TOPIC_COMPETITORS) {
				return prospectResults;
			}
			TopicCompetitorSuggesterResult suggestList = (TopicCompetitorSuggesterResult) CompetitorSuggestList.getInstance().getSuggester(CompetitorSuggestList.TOPIC_SUGGESTER_TYPE, createSuggesterSettings()).suggest(createPageReader2(), this::log, NicheCompetitorsCompositeOperation.this.settings.getKeywords());
			suggestList.getCompetitors().stream().filter(topicSuggestedCompetitor -> {
				if (!NicheCompetitorsCompositeOperation.this.urlFilter.test(topicSuggestedCompetitor.getUrl())) return false;
				if (topicSuggestedCompetitor.getTraffic() < 0) return false;
				return true;
			}).forEach(competitor -> prospectResults.add(new ProspectResult(normalizeUrl(competitor.getUrl(), this.expr, this.exactUrls), competitor.getInLinkRank() < 0 ? Integer.MIN_VALUE : competitor.getInLinkRank(), competitor.getDomainInLinkRank() < 0 ? Integer.MIN_VALUE : competitor.getDomainInLinkRank(), competitor.getTraffic())));
			return prospectResults;
		}

		private DomainCompetitorSuggester createDomainSuggester() {
			CompetitorSuggesterSettings suggesterSettings = createSuggesterSettings();
			// DOMAIN and SUBDOMAIN scopes use the HTTPS URL transformer. PREFIX, URL and a null
			// scope use the HTTP one.
			FunctionEx urlTransformer = ScopeType.DOMAIN.equals(NicheCompetitorsCompositeOperation.this.settings.getScopeType()) || ScopeType.SUBDOMAIN.equals(NicheCompetitorsCompositeOperation.this.settings.getScopeType())
					? DomainCompetitorSuggester.HTTPS_URL_TRANSFORMER : DomainCompetitorSuggester.HTTP_URL_TRANSFORMER;
			return new DomainCompetitorSuggester(suggesterSettings.getDomainSuggesterSettings(),
					suggesterSettings.getServerRequestInfo(),
					suggesterSettings.getSpsTokenHolder(),
					urlTransformer
					);
		}

		@NotNull
		private CompetitorSuggesterSettings createSuggesterSettings() {
			return new CompetitorSuggesterSettings(
					createDomainSettings(NicheCompetitorsCompositeOperation.this.settings),
					createTopicSettings(NicheCompetitorsCompositeOperation.this.settings),
					NicheCompetitorsCompositeOperation.this.serverRequestInfo,
					new ThreadSafeTokenHolder(NicheCompetitorsCompositeOperation.this.tokenHolder),
					new ThreadSafeTokenHolder(NicheCompetitorsCompositeOperation.this.blexTokenHolder));
		}

		private DomainSuggesterSettings createDomainSettings(NicheCompetitorsSettings nicheCompetitorsSettings) {
			return new DomainSuggesterSettings(
					toSuggesterDevice(nicheCompetitorsSettings.getDeviceType()),
					nicheCompetitorsSettings.getCountry(),
					toSuggesterScope(nicheCompetitorsSettings.getScopeType()),
					toSuggesterRank(nicheCompetitorsSettings.getRankType()));
		}

		private TopicSuggesterSettings createTopicSettings(NicheCompetitorsSettings nicheCompetitorsSettings) {
			return new TopicSuggesterSettings(
					toSuggesterDevice(nicheCompetitorsSettings.getDeviceType()),
					nicheCompetitorsSettings.getCountry(),
					toSuggesterScope(nicheCompetitorsSettings.getScopeType()),
					toSuggesterRank(nicheCompetitorsSettings.getRankType()));
		}

		/**
		 * Maps the model scope onto the suggester's own enum. A null argument makes the switch
		 * throw NullPointerException, and a constant without a case throws IllegalStateException
		 * naming the value. The rank and device mappers below follow the same rules.
		 */
		private com.calnobex.commons.suggesters.competitor.api.settings.ScopeType toSuggesterScope(ScopeType scopeType) {
			switch (scopeType) {
				case DOMAIN:
					return com.calnobex.commons.suggesters.competitor.api.settings.ScopeType.DOMAIN;
				case PREFIX:
					return com.calnobex.commons.suggesters.competitor.api.settings.ScopeType.PREFIX;
				case SUBDOMAIN:
					return com.calnobex.commons.suggesters.competitor.api.settings.ScopeType.SUBDOMAIN;
				case URL:
					return com.calnobex.commons.suggesters.competitor.api.settings.ScopeType.URL;
			}
			throw new IllegalStateException(labels[1] + scopeType);
		}

		private RankType toSuggesterRank(com.calnobex.commons.model.ranking.RankType rankType) {
			switch (rankType) {
				case TOP_10:
					return RankType.TOP_10;
				case TOP_20:
					return RankType.TOP_20;
				case TOP_100:
					return RankType.TOP_100;
				case TOP_50:
					return RankType.TOP_50;
			}
			throw new IllegalStateException(labels[0] + rankType);
		}

		private DeviceType toSuggesterDevice(com.calnobex.commons.model.ranking.DeviceType deviceType) {
			switch (deviceType) {
				case DESKTOP:
					return DeviceType.DESKTOP;
				case MOBILE:
					return DeviceType.MOBILE;
			}
			throw new IllegalStateException(labels[2] + deviceType);
		}
	}

	/**
	 * Final stage. It narrows the mapped prospects, counts them, tags them and hands them on.
	 */
	private class FilterProspectsOperation extends IndeterminateOperation {

		private static final String FILTER_KEY;

		static {
			FILTER_KEY = decode("", 87, new int[] {32, 2, 36, 21, 62, 29, 8});
		}

		private final Map<UnicodeURL, ProspectResult> prospectsByUrl;
		private final Consumer<Collection<ProspectResult>> resultConsumer;
		private final Predicate<ProspectResult> prospectFilter;
		private final TopMetricFilterSettings topMetricFilter;
		private final FindProspectsOperationStatistics statistics;
		/**
		 * Stays null until execute completes; operationSuccess hands it to the result consumer.
		 */
		private List<ProspectResult> filteredResults;
		private FilterProspectsOperation(Map<UnicodeURL, ProspectResult> prospectsByUrl, Consumer<Collection<ProspectResult>> resultConsumer, Predicate<ProspectResult> prospectFilter, TopMetricFilterSettings topMetricFilter, FindProspectsOperationStatistics statistics) {
			super(new LinkAssistantStringKey(FILTER_KEY));
			this.prospectsByUrl = prospectsByUrl;
			this.prospectFilter = prospectFilter;
			this.resultConsumer = resultConsumer;
			this.topMetricFilter = topMetricFilter;
			this.statistics = statistics;
		}

		protected void execute() throws Exception {
			// Reads the shared map values after the rank stage, restricted by the inherited host
			// filter to the target URL's host.
			List<ProspectResult> prospects = NicheCompetitorsCompositeOperation.this.filterByHost(prospectsByUrl.values(), NicheCompetitorsCompositeOperation.this.url.getHost());

			// Prospects whose inlink or domain inlink rank is still Integer.MIN_VALUE are dropped.
			// The remaining ones pass through the prospect filter and then the top-metric
			// collector, which builds the final list.
			this.filteredResults = prospects.stream()
					.filter(prospectResult -> prospectResult.getInLinkRank() != Integer.MIN_VALUE)
					.filter(prospectResult -> prospectResult.getDomainInLinkRank() != Integer.MIN_VALUE)
					.filter(this.prospectFilter)
					.collect(TopMetricFilterUtil.createTopFilterCollector(this.topMetricFilter));
			// Statistics count only the prospects that survive every filter.
			this.statistics.incrementFoundProspects(this.filteredResults.size());

			// Each surviving prospect gets the tags configured in the inherited tag settings
			// before being handed to handleFoundProspects.
			this.filteredResults.forEach(prospect -> prospect.setTags(NicheCompetitorsCompositeOperation.this.tagSettings.getTags()));
			NicheCompetitorsCompositeOperation.this.handleFoundProspects(this.filteredResults);
			if (LinkAssistantStringKey.getStringKeys() == null) NicheCompetitorsCompositeOperation.setKeyCache(new LinkAssistantStringKey[5]);
		}

		@Override
		protected void operationSuccess() {
			this.resultConsumer.accept(this.filteredResults);
		}
	}

	/**
	 * Looks up one batch of prospects through ProspectResultMapper and reports each returned
	 * prospect with its URL.
	 */
	private static class MapProspectsOperation extends IndeterminateOperation {

		private static final String MAP_KEY;

		static {
			MAP_KEY = decode("", 86, new int[] {121, 88, 104, 25, 28, 76, 121});
		}

		private final List<ProspectResult> prospects;
		private final BlexClient blexClient;
		private final BiConsumer<UnicodeURL, ProspectResult> urlConsumer;

		private MapProspectsOperation(List<ProspectResult> prospects, BlexClient blexClient, BiConsumer<UnicodeURL, ProspectResult> urlConsumer) {
			super(new LinkAssistantStringKey(MAP_KEY));
			this.blexClient = blexClient;
			this.prospects = prospects;
			this.urlConsumer = urlConsumer;
		}

		protected void execute() throws Exception {
			// Results are matched back by their own prospect URL, so the callback can update the
			// stored entry with the same key.
			new ProspectResultMapper(this.blexClient)
					.apply(this.prospects)
					.forEach(prospectResult -> this.urlConsumer.accept(prospectResult.getProspectUrl(), prospectResult));
		}
	}

	/**
	 * Splits the prospects that need a rank lookup into batches and runs them as concurrent
	 * sub-operations.
	 */
	private static class PartitionMapOperation extends ConcurrentCompositeOperation {
		private static final String[] partitionLabels;

		static {
			String[] decoded = new String[2];
			decodeAll("", '@', 58, new int[] {52, 52, 21, 118, 127, 89, 95}, decoded, 0);
			partitionLabels = decoded;
		}

		private PartitionMapOperation(Map<UnicodeURL, ProspectResult> prospectsByUrl, BlexClient blexClient, BiConsumer<UnicodeURL, ProspectResult> consumer) {
			super(new LinkAssistantStringKey(partitionLabels[0]).createExtension(new StringKeyStorage.Fixed(partitionLabels[1], 100)));
			LinkAssistantStringKey[] keys = null;

			// Only prospects whose domain rank is Integer.MIN_VALUE are selected. Lists.partition
			// cuts them into consecutive batches of 100, so 250 prospects become batches of 100,
			// 100 and 50. An empty selection adds no sub-operations.
			List<List<ProspectResult>> partitionedProspects = Lists.partition(prospectsByUrl.values().stream().filter(prospectResult -> prospectResult.getDomainInLinkRank() == Integer.MIN_VALUE).collect(Collectors.toList()), 100
			);
			keys = NicheCompetitorsCompositeOperation.keyCache;
			for (List<ProspectResult> prospects : partitionedProspects) {
				addSubOperation(new MapProspectsOperation(prospects, blexClient, consumer));
				if (keys == null) break;
			}
		}
	}
}
