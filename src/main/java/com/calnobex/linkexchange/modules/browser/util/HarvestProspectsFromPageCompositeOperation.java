/*
 * Collects the outbound HTTP links of one page as link prospects and, depending on the import
 * settings, queues follow-up tasks that fill in each prospect's title, description and contact
 * emails. The outer composite owns the shared result list and statistics. Its single starting
 * sub-operation, HarvestOperation, walks the unique remote URLs found by URLCollector and reduces
 * each one to its domain unless complete URLs are wanted. It then drops duplicates and records
 * each new prospect. The follow-up tasks are added to the same composite, and their callbacks
 * write into ProspectAnalyzeResult objects already in the list, so those items keep changing after
 * the harvest step returns.
 */
package com.calnobex.linkexchange.modules.browser.util;

import com.calnobex.commons.application.tasks.GetTextLinkAndDescTask;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.io.utils.URLCollector;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.ICache;
import com.calnobex.commons.util.InMemoryCache;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.importing.data.ImportSettings;
import com.calnobex.linkexchange.modules.importing.tasks.FindContactInfoTask;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.prospects.data.ProspectAnalyzeResult;
import com.calnobex.linkexchange.modules.prospects.util.AbstractProspectResearchCompositeOperation;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class HarvestProspectsFromPageCompositeOperation extends ConcurrentCompositeOperation implements OperationStatisticProvider {

    /**
     * Filled only by HarvestOperation.execute, one entry per accepted URL, in the order the URLs
     * pass the duplicate filter.
     */
    private final List<ProspectAnalyzeResult> prospectAnalyzeResults = new ArrayList<>();
    private final HarvestProspectsOperationStatistics operationStatistics = new HarvestProspectsOperationStatistics();

    private static final String operationNameKey = decode("", 38, new int[]{39, 111, 74, 120, 127, 61, 80});

    public HarvestProspectsFromPageCompositeOperation(IProxifiedConnectionSettings connectionSettings,
                                                      HumanEmulationSettings emulationSettings,
                                                      LinkAssistantProjectService projectService,
                                                      ImportSettings importSettings,
                                                      UnicodeURL url,
                                                      String pageAddress,
                                                      Collection<String> contactKeywords) {
        super(new ImportStringKey(operationNameKey));
        // The composite starts with just the harvest step; the title, description and contact
        // tasks are appended to it later, from inside that step.
        addSubOperation(new HarvestOperation(connectionSettings, emulationSettings, projectService,
                importSettings, url, pageAddress, contactKeywords));
        if (HarvestProspectsOperationStatistics.getDefaultLimit() != 0) {
            LinkAssistantTemplateStringKey.setMarker("");
        }
    }

    // Reverses the character XOR applied to the encoded string literals.
    private static String decode(String encoded, int key, int[] masks) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The mask array repeats every seven characters, and each character is XORed with key
            // ^ masks[i % 7]; because XOR is its own inverse, applying the same key and masks
            // again gives back the input.
            chars[i] = (char) (chars[i] ^ (key ^ masks[i % 7]));
        }
        return new String(chars).intern();
    }

    @NotNull
    public List<ProspectAnalyzeResult> getProspectAnalyzeResults() {
        // Returns the live list, not a copy, so callers also see the title, description and email
        // values that the follow-up task callbacks set on its items.
        return prospectAnalyzeResults;
    }

    @NotNull
    @Override
    public OperationStatistic getOperationStatistic() {
        return operationStatistics;

    }

    /**
     * An inner, non-static class, so it can append to the enclosing composite's result list,
     * statistics and sub-operations.
     */
    private class HarvestOperation extends IndeterminateOperation {

        private final IProxifiedConnectionSettings connectionSettings;
        private final HumanEmulationSettings emulationSettings;
        private final LinkAssistantProjectService projectService;
        private final ImportSettings importSettings;
        private final UnicodeURL url;
        private final String pageAddress;
        private final Collection<String> contactKeywords;
        /**
         * Holds the normalized form of every URL accepted in this run, so a later link to the same
         * prospect is rejected even when duplicates in the project are not involved.
         */
        private final Set<String> processedUrls;

        private static final String operationNameKey = decode("", 41, new int[]{99, 70, 102, 30, 18, 91, 103});

        private HarvestOperation(IProxifiedConnectionSettings connectionSettings,
                                 HumanEmulationSettings emulationSettings,
                                 LinkAssistantProjectService projectService,
                                 ImportSettings importSettings,
                                 UnicodeURL url,
                                 String pageAddress,
                                 Collection<String> contactKeywords) {
            super(new ImportStringKey(operationNameKey));
            this.connectionSettings = connectionSettings;
            this.emulationSettings = emulationSettings;
            this.projectService = projectService;
            this.importSettings = importSettings;
            this.url = url;
            this.pageAddress = pageAddress;
            this.contactKeywords = contactKeywords;
            processedUrls = new HashSet<>();
        }

        @Override
        protected void execute() throws Exception {
            int flag = HarvestProspectsOperationStatistics.getDefaultLimit();
            // One cache is created per run and handed to every contact-info task from that run, so
            // those tasks share whatever it stores.
            ICache<UnicodeURL, Set<String>> cache = new InMemoryCache<>();

            URLCollector urlCollector = new URLCollector(url, pageAddress);
            urlCollector.getUniqueUrls(URLCollector.URL_TYPE_REMOTE_HTTP).stream()
                    .map(url -> {
                        if (importSettings.getHandlingSettings().isCompleteUrls()) {
                            return url;
                        } else {
                            return UnicodeURLUtil.getDomain(url);
                        }
                    })
                    .filter(this::isNewProspectUrl)
                    .map(ProspectAnalyzeResult::new)
                    .forEach(result -> {
                        prospectAnalyzeResults.add(result);
                        // Records the normalized URL at once, so the next element of the same
                        // stream that normalizes to the same string fails isNewProspectUrl.
                        processedUrls.add(normalizeProspectUrl(result.getUrl()));
                        operationStatistics.recordProspect();
                        if (importSettings.getHandlingSettings().isAcquireTitleAndDescription()) {
                            // Each of these calls only queues a task on the outer composite; the
                            // result gets its values later, when that task's callback runs.
                            fetchTitleAndDescription(result);
                        }
                        if (importSettings.getHandlingSettings().isAcquireContactInformation()) {
                            fetchContactInfo(cache, result);
                        }
                    });
            if (LinkAssistantTemplateStringKey.getMarker() == null) {
                flag++;
                HarvestProspectsOperationStatistics.setState(flag);
            }
        }

        private boolean isNewProspectUrl(UnicodeURL url) {
            // With duplicates allowed, neither the run's set nor the project and trash are
            // consulted, so the same URL can be added several times.
            if (importSettings.isAllowDuplicates()) {
                return true;
            } else {
                // The in-run set is compared on the normalized form, while the project-and-trash
                // lookup receives the raw URL.
                return !processedUrls.contains(normalizeProspectUrl(url)) && !projectService.isAlreadyInProjectAndTrash(url);
            }
        }

        private String normalizeProspectUrl(UnicodeURL url) {
            // Normalization depends on the project's ignore-WWW setting, so whether the www and
            // non-www forms count as the same prospect follows that setting.
            return AbstractProspectResearchCompositeOperation.normalizeUrl(url, projectService.isIgnoreWWW());
        }

        private void fetchTitleAndDescription(ProspectAnalyzeResult result) {
            // Registered on the outer composite, not on this operation. The callback takes the
            // task's result as a Pair whose A is stored as the title and whose B is stored as the
            // description.
            HarvestProspectsFromPageCompositeOperation.this.addSubOperation(new GetTextLinkAndDescTask(connectionSettings, result.getUrl(), obj -> {
                //noinspection unchecked
                Pair<String, String> pair = (Pair<String, String>) obj;

                result.setTitle(pair.getA());
                result.setDescription(pair.getB());
            }));
        }

        private void fetchContactInfo(ICache<UnicodeURL, Set<String>> cache, ProspectAnalyzeResult result) {
            // Passes the run-wide cache and the contact keywords; the callback hands the found set
            // of contact strings to applyContactInfo.
            HarvestProspectsFromPageCompositeOperation.this.addSubOperation(new FindContactInfoTask(connectionSettings, emulationSettings, cache, contactKeywords,
                    result.getUrl(), obj -> {
                        //noinspection unchecked
                        applyContactInfo(result, (Set<String>) obj);
                    }));
        }

        private void applyContactInfo(ProspectAnalyzeResult result, Set<String> contactInfo) {
            int flag = HarvestProspectsOperationStatistics.getDefaultLimit();
            // The configured contact name, if present, is applied whether or not any contact info
            // was found.
            importSettings.getUseContactName().ifPresent(result::setContactName);

            if (contactInfo.isEmpty()) {
                // When no contact info was found and an email sample is configured, the sample
                // builds a single address from the prospect's URL.
                importSettings.getUseEmail().ifPresent(sample -> {
                    result.setContactEmails(Collections.singleton(sample.getEMail(result.getUrl())));
                });
                if (flag == 0) {
                    return;
                }
            }
            result.setContactEmails(contactInfo);
        }

    }

}
