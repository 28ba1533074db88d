/*
 * For each URL, and for each factor in the given order, fills a caller-supplied cache on a miss by
 * calling analyze, then passes any non-null cached value to that URL's updater. Cache entries are
 * keyed by URL and factor type, so a value already present is used without a new lookup. Analyze
 * picks a source by comparing the factor with known constants by identity, and returns null for
 * any factor it does not recognise.
 */
package com.calnobex.commons.application.tasks;

import com.calnobex.commons.application.modules.io.cache.FactorsCacheMap;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.blex.api.inlink.InLinkRank;
import com.calnobex.commons.io.blex.api.inlink.InLinkRankRequest;
import com.calnobex.commons.io.blex.impl.BlexClientImpl;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.BlexCompositeRankResult;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.util.PageInfoCollector;

import java.net.InetAddress;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Finds the factors of each URL and hands each value to the URL's updater. The backlink-index ranks come from the
 * metrics service, the IP from the name service, title and description from the page; a factor no source here
 * answers gets no value.
 */
public class FactorAnalyzeRootOperation extends IndeterminateOperation {
    private final IProxifiedConnectionSettings connectionSettings;
    private final FactorsCacheMap cache;
    private final List<SearchEngineFactorType<? extends Comparable>> factors;
    private final Map<UnicodeURL, ? extends FactorValueUpdater> updaters;

    public FactorAnalyzeRootOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider, SearchEngineManager manager,
                                      IFactorSettings factorSettings, FactorsCacheMap cache, List<SearchEngineFactorType<? extends Comparable>> factors,
                                      Map<UnicodeURL, ? extends FactorValueUpdater> updaters) {
        super(IStringKey.EMPTY);
        this.connectionSettings = connectionSettings;
        this.cache = cache;
        this.factors = factors;
        this.updaters = updaters;
    }

    @Override
    protected void execute() throws Exception {
        // checkStopped runs before each factor of each URL, so a stop request takes effect between
        // lookups.
        for (Map.Entry<UnicodeURL, ? extends FactorValueUpdater> entry : updaters.entrySet()) {
            for (SearchEngineFactorType factor : factors) {
                checkStopped();
                // Only a miss triggers a lookup; a value already cached for this URL and type is
                // used as it is.
                if (!cache.contains(entry.getKey(), factor.getType())) {
                    cache.put(entry.getKey(), factor.getType(), analyze(factor, entry.getKey()));
                }
                Comparable value = cache.get(entry.getKey(), factor.getType());
                // Factors with no value are skipped, so an updater is never called with null.
                if (value != null) {
                    entry.getValue().updateValue(factor, value);
                }
            }
        }
    }

    private Comparable analyze(SearchEngineFactorType factor, UnicodeURL url) throws Exception {
        // Identity comparison: only these exact constants reach the rank lookup.
        if (factor == SearchEngineFactorsList.BLEX_PAGE_RANK || factor == SearchEngineFactorsList.BLEX_DOMAIN_RANK
                || factor == SearchEngineFactorsList.COMPOSITE_PAGE_RANK) {
            // A single URL is sent, so the first rank in the reply belongs to it. Each of the
            // three rank factors makes its own request, so a URL asking for all three queries the
            // index three times.
            InLinkRank rank = new BlexClientImpl(PageReaderFactory.getInstance(connectionSettings).createPageReader(), null, null)
                    .getInLinkRank(new InLinkRankRequest(Collections.singletonList(url.toAsciiString()))).getRanks().get(0);
            // Page rank and domain rank come back as Integers; the composite takes the domain rank
            // first, then the page rank.
            return factor == SearchEngineFactorsList.BLEX_PAGE_RANK ? Integer.valueOf(rank.getPageRank())
                    : factor == SearchEngineFactorsList.BLEX_DOMAIN_RANK ? Integer.valueOf(rank.getDomainRank())
                    : new BlexCompositeRankResult(rank.getDomainRank(), rank.getPageRank());
        }
        if (factor == SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE) {
            // A name that cannot be resolved throws UnknownHostException, which fails the whole
            // operation; an IPv4 address gives four parts and an IPv6 address sixteen.
            byte[] address = InetAddress.getByName(url.getHost()).getAddress();
            int[] parts = new int[address.length];
            for (int i = 0; i < address.length; i++) {
                // Masking turns Java's signed bytes into the range 0–255; for example, byte -64
                // becomes 192.
                parts[i] = address[i] & 0xff;
            }
            return new IP(parts);
        }
        if (factor == SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE) {
            // The pair's first element is taken as the title and the second as the meta
            // description.
            Pair<String, String> info = PageInfoCollector.collect(connectionSettings, url);
            PageInfo pageInfo = new PageInfo();
            pageInfo.setTitle(info.getA());
            pageInfo.setMetaDescription(info.getB());
            return pageInfo;
        }
        // Any other factor gets null, which the loop in execute never passes on to an updater.
        return null;
    }
}
