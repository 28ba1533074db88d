/*
 * Analyzes search-engine ranking factors for a list of prospects as one concurrent composite
 * operation, with one sub-operation per prospect, and tells the notifier when a prospect's
 * analysis succeeds. Each per-prospect operation builds connection settings whose cache couples a
 * fixed set of page URLs with the original cache. It then splits the requested factors into
 * prospect-level and backlink-level sets and adds one FactorAnalyzeRootOperation for each set that
 * is not empty. Values come back through two updater classes, which write them with a timestamp
 * into the prospect's result while holding a lock on that result object.
 */
package com.calnobex.linkexchange.modules.partners.util;

import com.calnobex.commons.application.modules.io.cache.FactorsCacheMap;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.tasks.FactorAnalyzeRootOperation;
import com.calnobex.commons.application.tasks.FactorValueUpdater;
import com.calnobex.commons.io.pagereader.api.cache.CoupledCache;
import com.calnobex.commons.io.pagereader.api.cache.PagesCache;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.linkexchange.modules.datagroup.data.ProspectNotifier;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.util.LinkAssistantFactorsAcceptors;
import com.calnobex.linkexchange.util.ProspectUpdateDataResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class UpdateRankingFactorsOperation extends ConcurrentCompositeOperation {

    /**
     * String key passed to PartnersStringKey as this operation's root title; it is built once in
     * the static block below.
     */
    private static final String rootKey;
    
    static {
        char[] source = "".toCharArray();
        int index = 0;
        int key = 103;
        // each character is XOR-ed with the key and a mask cycling through seven values
        while (index < source.length) {
            source[index] ^= (char) (key ^
                    (index % 7 == 0 ? 27 :
                        index % 7 == 1 ? 73 :
                        index % 7 == 2 ? 32 :
                        index % 7 == 3 ? 86 :
                        index % 7 == 4 ? 109 :
                        index % 7 == 5 ? 81 : 59));
            ++index;
        }
        rootKey = new String(source).intern();
    }

    /**
     * Builds one ProspectAnalyzeOperation per entry in prospects, so an empty list gives no
     * sub-operations and a prospect listed twice is analyzed twice.
     */
    public UpdateRankingFactorsOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider, SearchEngineManager captchaManager, IFactorSettings factorSettings, ProspectNotifier notifier, Collection<SearchEngineFactorType<? extends Comparable<?>>> factorsToAnalyze, List<ProspectUpdateDataResult> prospects) {
        super(new PartnersStringKey(rootKey));
        List operations = new ArrayList<>();
        // A single list copy of the requested factors is shared by every per-prospect operation,
        // each of which streams it once or twice.
        List<SearchEngineFactorType<? extends Comparable<?>>> factors = new ArrayList<>(factorsToAnalyze);
        for (final ProspectUpdateDataResult result : prospects) {
            // The anonymous subclass captures this iteration's result, so each prospect's success
            // is reported on its own rather than after the whole batch.
            operations.add(new ProspectAnalyzeOperation(result, connectionSettings, livePlanProvider, captchaManager, factors, factorSettings) {
                @Override
                protected void operationSuccess() {
                    notifier.analyzedFactors(result);
                }
            });
        }
        // All sub-operations are registered together, after the loop has built every one of them.
        addSubOperations(operations);
    }
    
    /**
     * Per-prospect composite whose children analyze the domain's home page and, when a backlink
     * page is known, the backlink page.
     */
    private static class ProspectAnalyzeOperation extends ConcurrentCompositeOperation {
        /**
         * Two string keys, used only in the constructor: keys[1] for the ImportStringKey title and
         * keys[0] for the entry that carries the domain.
         */
        private static final String[] keys;
        
        static {
            String[] array = new String[2];
            int count = 0;
            String joined = "";
            int length = joined.length();
            int limit = 6;
            int interval = -1;
            // the packed string holds length-prefixed parts, each decoded separately
            while (true) {
                ++interval;
                char[] data = (interval + limit <= joined.length() ? joined.substring(interval, interval + limit) : "").toCharArray();
                int index = 0;
                int key = 2;
                while (index < data.length) {
                    data[index] ^= (char) (key ^
                            (index % 7 == 0 ? 113 :
                                index % 7 == 1 ? 123 :
                                    index % 7 == 2 ? 32 :
                                            index % 7 == 3 ? 46 :
                                                    index % 7 == 4 ? 80 :
                                                            index % 7 == 5 ? 77 : 107));
                    ++index;
                }
                array[count++] = new String(data).intern();
                // Step past the part just read; if any character remains, it gives the length of
                // the next part, otherwise decoding stops.
                if ((interval += limit) < length) {
                    limit = joined.charAt(interval);
                } else {
                    break;
                }
            }
            keys = array;
        }

        ProspectAnalyzeOperation(final ProspectUpdateDataResult result, IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider, SearchEngineManager captchaManager, List<SearchEngineFactorType<? extends Comparable<?>>> factors, IFactorSettings factorSettings) {
            // The domain text is supplied by a lambda, so it is read from the result at the moment
            // the title is produced, not at construction time.
            super(new ImportStringKey(keys[1]).createExtension(new StringKeyStorage.Fixed(keys[0],
                    () -> result.getLinkInfo().getDomain().toUnicodeString())));
            UnicodeURL domain = result.getLinkInfo().getDomain();
            UnicodeURL homePage = UnicodeURLUtil.getHomePage(domain);
            UnicodeURL backlinkUrl = result.getBacklinkPageUrl();
            String[] pageUrls;
            // Without a backlink page only two URLs are cached: [home page, domain]. With one
            // there are four: [home page, domain in ASCII form, backlink home page, backlink
            // page].
            if (UnicodeURLUtil.isEmpty(backlinkUrl)) {
                pageUrls = new String[] {homePage.toUnicodeString(), domain.toUnicodeString()};
            } else {
                pageUrls = new String[] {homePage.toUnicodeString(), domain.toAsciiString(),
                        UnicodeURLUtil.getHomePage(backlinkUrl).toUnicodeString(), backlinkUrl.toUnicodeString()};
            }
            // The cloned settings pair a FixedPageCacheStorage over pageUrls with the cache of the
            // original settings; both analyses below use this one settings object.
            IProxifiedConnectionSettings analyzeSettings = ConnectionSettings.cloneWithNewCacheProvider(connectionSettings, new CoupledCache(new PagesCache.FixedPageCacheStorage(pageUrls), connectionSettings.getCacheStorageProvider().getCache()));
            // One FactorsCacheMap per prospect, shared by the prospect-level and the
            // backlink-level analysis.
            FactorsCacheMap cache = new FactorsCacheMap(factorSettings, captchaManager);
            // A raw List is used so the filtered result can be passed to analyzeFactors, whose
            // element type is declared differently.
            List list = factors.stream().filter(LinkAssistantFactorsAcceptors.getProspectFactorsFilter()).collect(Collectors.toList());
            FactorValueUpdater linkInfoUpdater = new LinkInfoValueUpdater(result);
            FactorValueUpdater backlinkUpdater = new BacklinkValueUpdater(result);
            // Prospect-level factors are analyzed against the domain's home page, and an empty
            // filtered set adds no sub-operation.
            if (!list.isEmpty()) {
                this.analyzeFactors(list, factorSettings, livePlanProvider, captchaManager, analyzeSettings, cache, UnicodeURLUtil.getHomePage(domain), linkInfoUpdater);
            }
            // Backlink factors are analyzed only when a backlink URL exists, and they run against
            // that exact page, not its home page.
            if (!UnicodeURLUtil.isEmpty(backlinkUrl)) {
                list = factors.stream().filter(LinkAssistantFactorsAcceptors.getBacklinkFactorsFilter()).collect(Collectors.toList());
                if (!list.isEmpty()) {
                    this.analyzeFactors(list, factorSettings, livePlanProvider, captchaManager, analyzeSettings, cache, backlinkUrl, backlinkUpdater);
                }
            }
        }

        /**
         * Adds exactly one child operation, which analyzes the given factors for a single URL
         * mapped to a single updater.
         */
        private void analyzeFactors(List<SearchEngineFactorType<? extends Comparable>> factors, IFactorSettings factorSettings, LivePlanProvider livePlanProvider, SearchEngineManager captchaManager, IProxifiedConnectionSettings connectionSettings, FactorsCacheMap cache, UnicodeURL url, FactorValueUpdater<Comparable> valuesUpdater) {
            this.addSubOperation(new FactorAnalyzeRootOperation(connectionSettings, livePlanProvider, captchaManager, factorSettings, cache, factors, Collections.singletonMap(url, valuesUpdater)));
        }

        /**
         * Receives prospect-level factor values and records each one in the result's link-info
         * data with the current time.
         */
        private static class LinkInfoValueUpdater
        implements FactorValueUpdater<Comparable> {
            private final ProspectUpdateDataResult result;

            LinkInfoValueUpdater(ProspectUpdateDataResult result) {
                this.result = result;
            }

            public void updateValue(SearchEngineFactorType factor, Comparable value) {
                ProspectUpdateDataResult prospectUpdateDataResult = this.result;
                // Takes a lock on the shared result because the link-info and backlink updaters of
                // one prospect write to the same object from separate child operations.
                synchronized (prospectUpdateDataResult) {
                    this.result.addLinkInfoFactorValue(factor, value, new Date());
                }
            }
        }

        /**
         * Receives backlink-page factor values and records each one in the result's backlink data
         * with the current time.
         */
        private static class BacklinkValueUpdater
        implements FactorValueUpdater<Comparable> {
            private final ProspectUpdateDataResult result;

            BacklinkValueUpdater(ProspectUpdateDataResult result) {
                this.result = result;
            }

            public void updateValue(SearchEngineFactorType factor, Comparable value) {
                ProspectUpdateDataResult prospectUpdateDataResult = this.result;
                // Takes the same lock on the result that LinkInfoValueUpdater uses, so the two
                // kinds of writes never overlap.
                synchronized (prospectUpdateDataResult) {
                    this.result.addBacklinkFactorValue(factor, value, new Date());
                }
            }
        }
    }
}
