/*
 * Base of the prospect searches that run their sub-operations one after another and share
 * connection settings, token holders, filters and listeners with subclasses. Found prospects pass
 * through filterByHost, which drops those on the searched host and repeats of one address.
 * processFoundProspects then reports each prospect to the update listener and queues a contacts
 * search per prospect, whose success feeds the e-mail consumer. The static normalizeUrl and
 * createRankedKeywordsClient are also called by the backlink-collecting operation and by
 * DomainTrafficTask. One statistics object is kept per operation and exposed under two field
 * names.
 */
package com.calnobex.linkexchange.modules.prospecting.util;

import com.belprime.sps.rankedkeywords.client.RankedKeywordsClient;
import com.belprime.sps.rankedkeywords.client.impl.RankedKeywordsClientImpl;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.TokenHolder;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.SpsTokenHolder;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.model.prospecting.AdditionalSettings;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.ServerLockManager;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.linkexchange.util.ProspectDomainEmailInfo;
import com.calnobex.linkexchange.util.ProspectResult;
import com.calnobex.linkexchange.util.ProspectUpdateInfo;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * A search for new prospects: its sub-operations run one after another; the prospects found are told to the
 * listener, each is told as updated, and the contact e-mails of each prospect's site are then looked for.
 */
public abstract class AbstractFindProspectsCompositeOperation extends SuccesiveCompositeOperation {
    protected final ServerLockManager serverLockManager;
    protected final IProxifiedConnectionSettings connectionSettings;
    protected final HumanEmulationSettings humanEmulationSettings;
    protected final ServerRequestInfo serverRequestInfo;
    protected final TokenHolder tokenHolder;
    protected final TokenHolder blexTokenHolder;
    /** Whether found addresses lose their "www.". */
    protected final boolean normalizationSettings;
    protected final AdditionalSettings additionalSettings;
    /**
     * Not a separate settings object: the constructor assigns the same additionalSettings argument
     * to both fields.
     */
    protected final AdditionalSettings tagSettings;
    protected final Collection<String> rejectedDomainTokens;
    /** The texts of the links to a site's contact pages. */
    protected final Collection<String> tokens;
    protected final Predicate<UnicodeURL> urlFilter;
    protected final Predicate<ProspectResult> prospectsPostFilter;
    protected final Consumer<Collection<ProspectResult>> prospectsListener;
    protected final Consumer<ProspectUpdateInfo> updateListener;
    protected final Consumer<ProspectDomainEmailInfo> emailInfoConsumer;
    protected final ProjectId projectId;
    protected final FindProspectsOperationStatistics statistics = new FindProspectsOperationStatistics();
    /**
     * An alias, not a second counter; searchStatistics and statistics reach the same instance, and
     * getOperationStatistic returns it.
     */
    protected final FindProspectsOperationStatistics searchStatistics = statistics;
    /** What the notes of a prospect found by spying on backlinks begin with. */
    protected final StringKey notesPrefixKey = new LinkAssistantStringKey("prospecting.notes.backlinksOf");
    /**
     * The array getControlFlags hands out; it has zero elements and the same instance goes to
     * every caller.
     */
    private static final String[] CONTROL_FLAGS = {};

    protected AbstractFindProspectsCompositeOperation(StringKey name, ServerLockManager serverLockManager,
                                                      IProxifiedConnectionSettings connectionSettings,
                                                      HumanEmulationSettings humanEmulationSettings,
                                                      ServerRequestInfo serverRequestInfo, TokenHolder tokenHolder,
                                                      TokenHolder blexTokenHolder, boolean stripWww,
                                                      AdditionalSettings additionalSettings,
                                                      Collection<String> rejectedDomainTokens, Collection<String> tokens,
                                                      Predicate<UnicodeURL> urlFilter,
                                                      Predicate<ProspectResult> prospectsPostFilter,
                                                      Consumer<Collection<ProspectResult>> prospectsListener,
                                                      Consumer<ProspectUpdateInfo> updateListener,
                                                      Consumer<ProspectDomainEmailInfo> emailInfoConsumer,
                                                      ProjectId projectId) {
        super(name, true);
        this.serverLockManager = serverLockManager;
        this.connectionSettings = connectionSettings;
        this.humanEmulationSettings = humanEmulationSettings;
        this.serverRequestInfo = serverRequestInfo;
        this.tokenHolder = tokenHolder;
        this.blexTokenHolder = blexTokenHolder;
        this.normalizationSettings = stripWww;
        this.additionalSettings = additionalSettings;
        this.tagSettings = additionalSettings;
        this.rejectedDomainTokens = rejectedDomainTokens;
        this.tokens = tokens;
        this.urlFilter = urlFilter;
        this.prospectsPostFilter = prospectsPostFilter;
        this.prospectsListener = prospectsListener;
        this.updateListener = updateListener;
        this.emailInfoConsumer = emailInfoConsumer;
        this.projectId = projectId;
    }

    /** The page itself where exact addresses are asked for, else its site's home page; without "www." if so set. */
    public static UnicodeURL normalizeUrl(UnicodeURL url, boolean stripWww, boolean exactUrls) {
        UnicodeURL normalized = exactUrls ? url : UnicodeURLUtil.getHomePage(url);
        try {
            return stripWww ? UnicodeURLUtil.removeWWW(normalized) : normalized;
        } catch (MalformedURLException e) {
            return normalized;
        }
    }

    /** The prospects once each, by address, leaving out those on the given host. */
    protected List<ProspectResult> removeDuplicates(List<ProspectResult> prospects, String host) {
        // Delegates entirely; filterByHost both drops prospects on the given host and keeps one
        // prospect per address.
        return filterByHost(prospects, host);
    }

    protected List<ProspectResult> filterByHost(Collection<ProspectResult> prospects, String host) {
        // A LinkedHashMap keyed by address keeps the first prospect seen for each address and the
        // input order; for prospects a, b, a2 where a2 has a's address, the result is a, b.
        Map<UnicodeURL, ProspectResult> byUrl = new LinkedHashMap<>();
        for (ProspectResult prospect : prospects) {
            if (!UnicodeURLUtil.removeWWW(prospect.getProspectUrl().getHost()).equalsIgnoreCase(UnicodeURLUtil.removeWWW(host))) {
                byUrl.putIfAbsent(prospect.getProspectUrl(), prospect);
            }
        }
        // A new list is built from the map's values, so the caller gets a fresh list in first-seen
        // order.
        return new ArrayList<>(byUrl.values());
    }

    /** Tells each found prospect as updated and looks for the contact e-mails of its site. */
    protected void processFoundProspects(List<ProspectResult> prospects) {
        for (ProspectResult prospect : prospects) {
            // The update listener hears of each prospect before that prospect's contacts search is
            // queued.
            updateListener.accept(new ProspectUpdateInfo(prospect));
            String url = prospect.getProspectUrl().toString();
            // Each prospect gets its own contacts search with the shared connection and emulation
            // settings and the contact-link texts, aimed at the prospect's full address.
            addSubOperation(new FindContactsIndeterminateOperation(serverLockManager, connectionSettings, humanEmulationSettings,
                    tokens, url, projectId) {
                @Override
                protected void operationSuccess() {
                    // The base success handling runs before the e-mails are reported.
                    super.operationSuccess();
                    // Results are reported by host, so two prospects on one host produce two
                    // reports for that host, one from each contacts search.
                    emailInfoConsumer.accept(new ProspectDomainEmailInfo(prospect.getProspectUrl().getHost(), getResults()));
                }
            });
        }
    }

    /** processFoundProspects under the name one search uses; that search hands its prospects to the listener itself. */
    protected void handleFoundProspects(List<ProspectResult> prospects) {
        processFoundProspects(prospects);
    }

    /** The ranked-keywords client at the services address (a setting). */
    protected RankedKeywordsClient createRankedKeywordsClient(PageReader pageReader) {
        // Uses this operation's tokenHolder and serverRequestInfo; blexTokenHolder plays no part
        // here.
        return createRankedKeywordsClient(pageReader, tokenHolder, serverRequestInfo);
    }

    static RankedKeywordsClient createRankedKeywordsClient(PageReader pageReader, TokenHolder tokenHolder, ServerRequestInfo requestInfo) {
        // The services address comes from a system property and serves both as the authentication
        // base and the API base; an unset property gives the builder an empty base.
        String base = System.getProperty(SearchEngineList.SERVICES_URL_PROPERTY, "");
        // Requests go through the given page reader, wrapped as the client's HTTP transport, and
        // the token holder is wrapped for the service; the client is built for the personal ID
        // from the request info.
        return new RankedKeywordsClientImpl.Builder()
                .setTokenHolder(new SpsTokenHolder(tokenHolder))
                .setAuthBaseUrl(base)
                .setBaseUrl(base)
                .setHttpClient(new PageReaderHttpClient(pageReader))
                .build(requestInfo.getPersonalID());
    }

    /** Read as a flag: set (non-null), so every prospect is analysed. */
    public static String[] getControlFlags() {
        // Never null: the same zero-length array instance comes back on every call.
        return CONTROL_FLAGS;
    }

    public FindProspectsOperationStatistics getOperationStatistic() {
        return statistics;
    }
}
