/*
 * Builds a concurrent composite operation that fetches popularity history for each search-engine
 * factor a web project uses for its domain. The constructor resolves the project's home-page URL
 * and walks the project's domain factor list. For each factor it creates a
 * GetPopularityHistoryTask backed by its own FactorValueCache, and every task writes into the
 * project's one PopularityHistoryMap. The tasks are then registered as sub-operations. Labels come
 * from lookupKeys: index 1 names the whole operation and index 0 names each task.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.modules.io.cache.CacheStorageSettingsImpl;
import com.calnobex.commons.application.modules.io.cache.FactorValueCache;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.tasks.GetPopularityHistoryTask;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class UpdateSiteRankingFactorsOperation extends ConcurrentCompositeOperation {

    /**
     * Filled once by the static block below; the constructor reads index 1 and createHistoryTask
     * reads index 0.
     */
    private static final String[] lookupKeys;

    static {
        // Decodes the obfuscated string constants.
        String[] keys = new String[2];
        // Slot that the current pass writes: the first pass writes slot 0 and the second writes
        // slot 1.
        int slot = 0;
        String encoded = "";
        // A step of -1 marks the first pass; its default branch sets step to 0, so the next pass
        // takes case 0, writes slot 1 and ends the loop.
        int step = -1;
        decode:
        while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            boolean decoding = length <= 1;
            while (true) {
                if (decoding) {
                    int index = position;
                    while (true) {
                        char original = chars[index];
                        int mask;
                        // Each character is XORed with a mask picked by its position modulo 5, so
                        // the mask pattern repeats every five characters.
                        switch (position % 5) {
                            case 0:
                                mask = 22;
                                break;
                            case 1:
                                mask = 1;
                                break;
                            case 2:
                                mask = 29;
                                break;
                            case 3:
                                mask = 23;
                                break;
                            default:
                                mask = 56;
                                break;
                        }
                        chars[index] = (char) (original ^ mask);
                        position++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    decoding = false;
                    continue;
                }
                if (length <= position) {
                    String decoded = new String(chars).intern();
                    switch (currentStep) {
                        case 0:
                            keys[slot] = decoded;
                            // The array is published to the final field only after both slots are
                            // filled.
                            lookupKeys = keys;
                            break decode;
                        default:
                            keys[slot] = decoded;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                decoding = true;
            }
        }
    }

    public UpdateSiteRankingFactorsOperation(WebProject project, IProxifiedConnectionSettings connectionSettings, ISearchEngineSettings searchEngineSettings, SearchEngineManager searchEngineManager) {
        super(new LinkAssistantStringKey(lookupKeys[1]));

        // Read once: if the flag is set at construction, the loop below stops after adding the
        // first factor's task.
        boolean cancelled = LinkAssistantTemplateStringKey.cancelled;

        List subOperations;
        UnicodeURL homePage;
        try {
            // A malformed domain is not fatal; homePage becomes null and is passed unchanged to
            // every task.
            homePage = UnicodeURLUtil.getHomePage(project.getDomain());
        } catch (MalformedURLException ex) {
            homePage = null;
        }


        subOperations = new ArrayList();

        // Every task gets this same map, so results for all factors are collected in one history
        // for the project.
        PopularityHistoryMap historyMap = project.getPopularityHistoryMap();

        // An empty factor list leaves the operation with no sub-operations.
        for (SearchEngineFactorType factor : project.getUseDomainSearchEngineFactorList().getList()) {
            subOperations.add(createHistoryTask(factor, searchEngineSettings, connectionSettings, homePage, historyMap, searchEngineManager));
            if (cancelled) break;
        }
        // Tasks are registered in one batch after the loop, in factor-list order.
        addSubOperations(subOperations);
    }

    /**
     * Generic over the factor's value type so that the factor and its task agree on value type;
     * each call builds a fresh FactorValueCache with new default storage settings, so no cache is
     * shared between factors.
     */
    private <T extends Comparable<T>> Operation createHistoryTask(SearchEngineFactorType<T> factor, ISearchEngineSettings searchEngineSettings, IProxifiedConnectionSettings settings, UnicodeURL url, PopularityHistoryMap popularityHistoryMap, SearchEngineManager searchEngineManager) {
        FactorValueCache valueCache = new FactorValueCache(factor, searchEngineSettings, searchEngineManager, new CacheStorageSettingsImpl(), true);
        return new GetPopularityHistoryTask(valueCache, factor, settings, url, popularityHistoryMap, new LinkAssistantStringKey(lookupKeys[0]));
    }
}
