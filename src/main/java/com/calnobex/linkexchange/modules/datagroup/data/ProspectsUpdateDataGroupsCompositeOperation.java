/*
 * Fetches fresh data for a list of prospects, one or more kinds at once, and keeps it on copies
 * rather than on the prospects. The constructor wraps each prospect in a ProspectUpdateDataResult.
 * It then adds sub-operations for the chosen kinds: one page-info operation over all copies, one
 * contact search per copy, and one factor update when any factor is asked for. Every sub-operation
 * writes into the same copies and reports to one shared statistic, which callers read for
 * progress, while getResults hands back the copies.
 */
package com.calnobex.linkexchange.modules.datagroup.data;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.util.ICache;
import com.calnobex.commons.util.InMemoryCache;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;
import com.calnobex.linkexchange.modules.importing.tasks.FindContactInfoTask;
import com.calnobex.linkexchange.modules.partners.tasks.GetAdditionalInfoCompositeOperation;
import com.calnobex.linkexchange.modules.partners.util.UpdateRankingFactorsOperation;
import com.calnobex.linkexchange.util.ProspectUpdateDataResult;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * Updates the chosen data groups of prospects: page info (title, description), contact e-mail and the groups' factors.
 * It works on copies ({@link ProspectUpdateDataResult}); the task hands them to the project when it ends.
 */
public class ProspectsUpdateDataGroupsCompositeOperation extends ConcurrentCompositeOperation implements OperationStatisticProvider<ProspectsUpdateDataGroupsCompositeOperation.ProspectUpdateDataOperationStatistic> {
    /**
     * The copies, in the prospects' order; this same list object is given to the page-info and
     * factor operations and returned by getResults.
     */
    private final List<ProspectUpdateDataResult> results;
    private final ProspectUpdateDataOperationStatistic statistic;

    public ProspectsUpdateDataGroupsCompositeOperation(IProxifiedConnectionSettings connectionSettings,
                                                       LivePlanProvider livePlanProvider,
                                                       HumanEmulationSettings humanEmulationSettings,
                                                       SearchEngineManager captchaManager,
                                                       IFactorSettings factorSettings,
                                                       List<SearchEngineFactorType<? extends Comparable<?>>> factors,
                                                       Collection<ProspectDataGroup> dataGroups,
                                                       Collection<String> excludedEmails,
                                                       List<IProspect> prospects) {
        super(IStringKey.EMPTY);
        results = prospects.stream().map(ProspectUpdateDataResult::new).collect(Collectors.toList());
        // The total is fixed here at the number of copies, so progress counts prospects, not
        // sub-operations: 3 prospects with two groups chosen still give a total of 3.
        statistic = new ProspectUpdateDataOperationStatistic(results.size());
        if (dataGroups.contains(ProspectDataGroup.PAGE_INFO)) {
            addSubOperation(new GetAdditionalInfoCompositeOperation(connectionSettings, results, statistic));
        }
        if (dataGroups.contains(ProspectDataGroup.CONTACT_INFO)) {
            // One cache for every contact search of this run, keyed by site, so a domain already
            // searched is answered from it instead of being fetched again.
            ICache<UnicodeURL, Set<String>> cache = new InMemoryCache<>();
            for (ProspectUpdateDataResult result : results) {
                // Each copy gets its own task; the callback keeps only the first address the set
                // yields and leaves the e-mail unchanged when none are found.
                addSubOperation(new FindContactInfoTask(connectionSettings, humanEmulationSettings, cache, excludedEmails,
                        result.getLinkInfo().getDomain(), emails -> {
                            if (!emails.isEmpty()) {
                                result.setEmail(emails.iterator().next());
                            }
                            // Counted even when no address came back, since the prospect was still
                            // searched.
                            statistic.analyzed(result);
                        }));
            }
        }
        // With no factors chosen, no factor operation is added at all.
        if (!factors.isEmpty()) {
            addSubOperation(new UpdateRankingFactorsOperation(connectionSettings, livePlanProvider, captchaManager,
                    factorSettings, statistic, factors, results));
        }
    }

    public List<ProspectUpdateDataResult> getResults() {
        return results;
    }

    @NotNull
    @Override
    public ProspectUpdateDataOperationStatistic getOperationStatistic() {
        return statistic;
    }

    /** How many of the prospects an update has fetched something for so far. */
    public static class ProspectUpdateDataOperationStatistic implements OperationStatistic, ProspectNotifier {
        private final int totalCount;
        /**
         * Ids rather than a counter, so a prospect reported by several sub-operations counts once:
         * page info and e-mail both done for prospect 7 give an analysed count of 1. The set is
         * concurrent because sub-operations of the concurrent composite may report at the same
         * time.
         */
        private final Set<Long> analysed = ConcurrentHashMap.newKeySet();

        ProspectUpdateDataOperationStatistic(int totalCount) {
            this.totalCount = totalCount;
        }

        void analyzed(ProspectUpdateDataResult result) {
            analysed.add(result.getId());
        }

        @Override
        public void analyzedFactors(ProspectUpdateDataResult result) {
            analyzed(result);
        }

        @Override
        public void analyzedPageInfo(ProspectUpdateDataResult result) {
            analyzed(result);
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getAnalysedCount() {
            return analysed.size();
        }

        @Override
        public boolean hasResult() {
            // True as soon as any single prospect has been reported, well before the run ends.
            return !analysed.isEmpty();
        }
    }
}
