/*
 * Computes search-engine factor values for each prospect and records them on the prospect's
 * result. For each prospect, a ProspectFactorsTask builds its own page cache and connection
 * settings and filters the requested factors down to those accepted for prospects. If any factors
 * remain, the task schedules one FactorAnalyzeRootOperation for the prospect URL. Values come back
 * through FactorUpdater, which writes them to the result under its monitor and splits the
 * composite rank into Blex domain and page ranks. Each task's success is reported to the statistic
 * through an overridden operationSuccess.
 */
package com.calnobex.linkexchange.modules.prospecting.util;

import com.calnobex.commons.application.modules.io.cache.FactorsCacheMap;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.tasks.FactorAnalyzeRootOperation;
import com.calnobex.commons.application.tasks.FactorValueUpdater;
import com.calnobex.commons.io.pagereader.api.cache.CoupledCache;
import com.calnobex.commons.io.pagereader.api.cache.PagesCache;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.BlexCompositeRankResult;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.util.LinkAssistantFactorsAcceptors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

class ProspectFactorsOperation extends ConcurrentCompositeOperation {

    ProspectFactorsOperation(IProxifiedConnectionSettings proxySettings,
                             LivePlanProvider provider, SearchEngineManager searchEngineManager,
                             IFactorSettings factorSettings, NewProspectsUpdateDataOperationStatistic statistic,
                             Collection<SearchEngineFactorType<? extends Comparable<?>>> filteredFactors,
                             Set<NewProspectUpdateDataResult> prospects) {
        super(new PartnersStringKey(stringKey));

        // Tasks are collected first and then added in a single addSubOperations call after the
        // loop.
        List resultOperations = new ArrayList<>();
        String[] controlFlags = AbstractFindProspectsCompositeOperation.getControlFlags();
        // Copied once into a list that is shared by every task. Each task filters it through a
        // stream and does not change it.
        ArrayList<SearchEngineFactorType<? extends Comparable<?>>> factorTypes = new ArrayList<>(filteredFactors);
        for (NewProspectUpdateDataResult prospect : prospects) {
            resultOperations.add(new ProspectFactorsTask(prospect, proxySettings, provider,
                    searchEngineManager, factorTypes, factorSettings) {
                @Override
                protected void operationSuccess() {
                    statistic.analyzedFactors();
                }
            });
            if (controlFlags == null) {
                break;
            }
        }
        addSubOperations(resultOperations);
    }

    private static class ProspectFactorsTask extends ConcurrentCompositeOperation {
        private static final String[] stringKeys = unpack("");
        private ProspectFactorsTask(NewProspectUpdateDataResult result,
                                    IProxifiedConnectionSettings proxySettings, LivePlanProvider provider,
                                    SearchEngineManager searchEngineManager, List<SearchEngineFactorType<? extends Comparable<?>>> factorTypes,
                                    IFactorSettings factorSettings) {
            // The operation key combines the first unpacked key with the second key, which is
            // bound to the prospect URL's Unicode form, so each task's key carries its own
            // prospect URL.
            super(new ImportStringKey(stringKeys[0]).withKey(stringKeys[1], result.getProspectUrl().toUnicodeString()));
            final UnicodeURL prospectUrl = result.getProspectUrl();
            final UnicodeURL homePage = UnicodeURLUtil.getHomePage(prospectUrl);
            final String[] url = toUnicodeStrings(prospectUrl, homePage);
            // The prospect page and its home page go into a fixed page cache storage. That storage
            // is coupled with the proxy settings' existing cache, and the settings are cloned to
            // use the coupled cache, so the analysis connects through this per-task cache setup.
            final PagesCache.FixedPageCacheStorage fixedPageCacheStorage = new PagesCache.FixedPageCacheStorage(url);
            final CoupledCache coupledCache = new CoupledCache(fixedPageCacheStorage,
                    proxySettings.getCacheStorageProvider().getCache());
            final IProxifiedConnectionSettings connectionSettings = ConnectionSettings.cloneWithNewCacheProvider(proxySettings,
                    coupledCache);
            // Each task gets its own FactorsCacheMap instead of one map shared across prospects.
            final FactorsCacheMap factorsCacheMap = new FactorsCacheMap(factorSettings, searchEngineManager);

            final List<SearchEngineFactorType<? extends Comparable>> factorsToAnalyze =
                    factorTypes.stream().filter(LinkAssistantFactorsAcceptors.getProspectFactorsFilter()).collect(Collectors.toList());
            // If the prospect factors filter rejects every requested factor, no analysis is
            // scheduled and the task has no sub-operations.
            if (!factorsToAnalyze.isEmpty()) {
                addFactorAnalyzeOperation(factorsToAnalyze, factorSettings, provider, searchEngineManager, connectionSettings, factorsCacheMap,
                        prospectUrl, new FactorUpdater(result));
            }
        }

        private void addFactorAnalyzeOperation(List<SearchEngineFactorType<? extends Comparable>> factorsToAnalyze, IFactorSettings factorSettings,
                                               LivePlanProvider provider, SearchEngineManager searchEngineManager,
                                               IProxifiedConnectionSettings connectionSettings,
                                               FactorsCacheMap factorsCacheMap, UnicodeURL prospectUrl,
                                               FactorValueUpdater<Comparable<?>> factorValueUpdater) {
            // The singleton map pairs the prospect URL with this prospect's FactorUpdater, the
            // only target registered for this analysis.
            addSubOperation(new FactorAnalyzeRootOperation(connectionSettings, provider, searchEngineManager, factorSettings,
                    factorsCacheMap, factorsToAnalyze, Collections.singletonMap(prospectUrl, factorValueUpdater)));
        }

        /**
         * Receives factor values as the analysis produces them and stores each one on the
         * prospect's result, stamped with a new Date.
         */
        private static class FactorUpdater implements FactorValueUpdater<Comparable<?>> {
            private final NewProspectUpdateDataResult result;

            private FactorUpdater(NewProspectUpdateDataResult result) {
                this.result = result;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void updateValue(SearchEngineFactorType<Comparable<?>> factorType, Comparable<?> factorValue) {
                String[] controlFlags = AbstractFindProspectsCompositeOperation.getControlFlags();
                synchronized (result) {
                    // The composite page rank is unpacked into two values: its domain in-link rank
                    // is stored as BLEX_DOMAIN_RANK and its in-link rank as BLEX_PAGE_RANK, each
                    // with its own timestamp. The cast requires the value for this factor to be a
                    // BlexCompositeRankResult.
                    if (factorType.equals(SearchEngineFactorsList.COMPOSITE_PAGE_RANK)) {
                        result.addFactorValue(SearchEngineFactorsList.BLEX_DOMAIN_RANK, ((BlexCompositeRankResult) factorValue).getDomainInLinkRank(), new Date());
                        result.addFactorValue(SearchEngineFactorsList.BLEX_PAGE_RANK, ((BlexCompositeRankResult) factorValue).getInLinkRank(), new Date());
                        if (controlFlags != null) {
                            return;
                        }
                    }
                    // The received value is stored under the factor type it arrived with.
                    result.addFactorValue(factorType, factorValue, new Date());
                }
            }
        }

        @NotNull
        private static String[] toUnicodeStrings(UnicodeURL pageUrl, UnicodeURL homePageUrl) {
            // The home page comes first, followed by the page itself.
            return new String[]{homePageUrl.toUnicodeString(), pageUrl.toUnicodeString()};
        }

        // Splits the packed keys (each part after the first is prefixed by its length char) and unmasks each.
        private static String[] unpack(String packed) {
            // The array has room for two keys, matching the two reads of stringKeys in the
            // constructor.
            String[] keys = new String[2];
            int index = 0;
            int packedLength = packed.length();
            // The first part's length is fixed by this constant. Each later part's length is read
            // from the char just before that part.
            int partLength = '7';
            int offset = 0;
            while (!packed.isEmpty()) {
                keys[index++] = decrypt(packed.substring(offset, offset + partLength).toCharArray());
                offset += partLength;
                // Parsing stops once the parts have consumed the whole string. Otherwise the next
                // char is taken as the next part's length and skipped over.
                if (offset >= packedLength) {
                    return keys;
                }
                partLength = packed.charAt(offset);
                offset++;
            }
            return keys;
        }

        // Unmasks a stored string key: each char is XORed with a position-dependent mask.
        private static String decrypt(char[] chars) {
            int[] masks = {28, 25, 76, 91, 90, 104, 27};
            int i = 0;
            while (i < chars.length) {
                chars[i] = (char) (chars[i] ^ (77 ^ masks[i % 7]));
                i++;
            }
            return new String(chars).intern();
        }
    }

    // Unmasks a stored string key: each char is XORed with a position-dependent mask.
    private static String decrypt(char[] chars) {
        int[] masks = {114, 1, 101, 125, 21, 23, 16};
        int i = 0;
        while (i < chars.length) {
            chars[i] = (char) (chars[i] ^ (82 ^ masks[i % 7]));
            i++;
        }
        return new String(chars).intern();
    }

    private static final String stringKey = decrypt("".toCharArray());
}
