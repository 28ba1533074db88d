/*
 * Runs an import that gathers candidate partner URLs, screens them, and queues follow-up lookups
 * for each partner that is kept. The constructor reads the project and application controller for
 * connection, search-engine and Moz settings. It adds a page-PR "more than" filter when the
 * project tracks that factor, and registers an ImportSubOperation. Subclasses supply collectUrls,
 * while isSkippedUrl and passesFilters decide whether a URL is kept. passesFilters and the
 * popularity tasks share one lazily built FactorValueCache per factor type; building a cache
 * dereferences the operation panel controller, so initOperationPanelController has to run before
 * the first cache is needed.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.operations.IntegerOperations;
import com.calnobex.commons.application.modules.concurrent.controllers.OperationPanelController;
import com.calnobex.commons.application.modules.io.cache.CacheStorageSettingsImpl;
import com.calnobex.commons.application.modules.io.cache.FactorValueCache;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.searchengine.api.data.SearchEngineSettings;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.tasks.GetPartnerTextLinkAndDescTask;
import com.calnobex.commons.application.tasks.MozAuthorityUpdateCompositeOperation;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.io.searchengine.TryAgainLaterException;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.mozapi.IMozApiKeysSettings;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.util.OperationLogger;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.tasks.FindPartnerContactInfoTask;
import com.calnobex.linkexchange.tasks.GetCachedPopularityTask;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.util.LinkAssistantParameters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public abstract class ImportSettings extends ConcurrentCompositeOperation {
    /**
     * Six strings filled by the static block: slot 0 names the import sub-operation, 1 is the
     * default contact name, 2 and 3 are log keys in passesFilter, 4 is the log key in
     * addPartnerTasks and 5 keys the popularity task.
     */
    private static final String[] STRINGS;

    // Decodes the obfuscated string constants used by this class
    static {
        String[] decoded = new String[6];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int step = -1;
        // Each pass of the outer loop turns one constant into text and stores it; step starts at
        // -1, so the default branch fills slot 0, then steps 0 through 4 fill slots 1 through 5,
        // and step 4 leaves the loop.
        outer: while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char c = work[at];
                        int xorKey;
                        // The XOR key depends only on the character position modulo 5, so
                        // positions 0, 5, 10 and so on share one key.
                        switch (pos % 5) {
                            case 0:
                                xorKey = 109;
                                break;
                            case 1:
                                xorKey = 11;
                                break;
                            case 2:
                                xorKey = 114;
                                break;
                            case 3:
                                xorKey = 55;
                                break;
                            default:
                                xorKey = 39;
                                break;
                        }
                        work[at] = (char) (c ^ xorKey);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    state = 1;
                    continue;
                }
                // Once pos reaches the end of the buffer, every character has been transformed and
                // the buffer is turned into the stored string.
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            encoded = "";
                            step = 4;
                            continue outer;
                        case 4:
                            target[index] = value;
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
        STRINGS = decoded;
    }

    /**
     * Partners found so far, backed by the project database; isSkippedUrl checks it for duplicates
     * and ImportSpiderSettings.UpToNLinksLimit reads its size.
     */
    protected Partners partners;

    /**
     * When true, addPartnerTasks queues a contact lookup, but only for partners whose email is
     * empty.
     */
    private boolean findContactInfo = true;

    private boolean getTextLinkAndDesc = true;

    private EMailSample useEmail = null;

    private String useContactName = STRINGS[1];

    /**
     * When false, isSkippedUrl also rejects URLs already among the partners or already in the
     * project or its trash.
     */
    private boolean allowDuplicates = false;

    private List<Partner> acceptedPartners = new ArrayList<Partner>();

    private LinkAssistantProject project;

    protected IProxifiedConnectionSettings connectionSettings;

    /**
     * Starts as the project's factor list; each type produces popularity tasks for both the link
     * and the backlink page, and a null list disables them.
     */
    private List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypesList;

    private boolean doCollectPopularity = true;

    private boolean overrideCategoryAndStatuses;

    /**
     * No setter is shown, so this stays true for every instance.
     */
    private boolean includePartnersToLinkDir = true;

    private List<LinkInfo> selectedLinkInfos;

    private LinkAssistantParameters parameters;

    private IMozApiKeysSettings mozApiKeysSettings;

    protected ISearchEngineSettings searchEngineSettings;

    /**
     * A URL must satisfy every filter here to pass passesFilters.
     */
    private List<OperationFilter<?>> operationFilters;

    /**
     * One cache per factor type, shared by the filters and the popularity tasks so a factor value
     * fetched for one can be reused by the other.
     */
    private Map<SearchEngineFactorType<?>, FactorValueCache<?>> factorValueCaches;

    private boolean addToExcludedPartners;

    private OperationPanelController operationPanelController;


    protected ImportSettings(StringKey sk, LinkAssistantProject project, boolean overrideCategoryAndStatuses, ApplicationControllerProvider applicationControllerProvider) {
        super(sk);
        this.searchEngineFactorTypesList = project.getUseSearchEngineFactorList().getList();
        this.overrideCategoryAndStatuses = overrideCategoryAndStatuses;
        this.project = project;
        this.partners = new Partners(project.getDatabase(), null);
        // The provider must return an ApplicationControllerImpl, otherwise the cast throws
        // ClassCastException.
        ApplicationControllerImpl applicationController = (ApplicationControllerImpl)applicationControllerProvider.getApplicationController();
        this.connectionSettings = applicationController.getConnectionSettings();
        this.parameters = (LinkAssistantParameters)applicationController.getParameters();
        this.mozApiKeysSettings = this.parameters.getMozApiSettings();
        this.searchEngineSettings = new SearchEngineSettings(this.parameters.getSearchEngineHumanEmulationStrategy(), project);
        this.factorValueCaches = new HashMap<SearchEngineFactorType<?>, FactorValueCache<?>>();
        this.operationFilters = new ArrayList<OperationFilter<?>>(1);

        // The page-PR filter is added only when the project tracks that factor, so projects
        // without it start with no filters.
        if(searchEngineFactorTypesList.contains(SearchEngineFactorsList.PAGE_GOOGLE_PR)) {
            OperationFilter<Integer> filter = new OperationFilter<Integer>(SearchEngineFactorsList.PAGE_GOOGLE_PR, IntegerOperations.OPERATIONS.MORE_OPERATION);
            filter.setValue("");
            operationFilters.add(filter);
        }

        // Registered in the constructor, ahead of any per-partner sub-operations that
        // addPartnerTasks adds later.
        addSubOperation(new ImportSubOperation(this, new ImportStringKey(STRINGS[0])));
    }

    protected abstract void collectUrls() throws IOException, InterruptedException;

    public Partners getPartners() {
        return partners;
    }

    public List<Partner> getAcceptedPartners() {
        return acceptedPartners;
    }

    public void setAcceptedPartners(
            List<Partner> acceptedPartners) {
        this.acceptedPartners = acceptedPartners;
    }

    /**
     *  Invoked from the event dispatch thread.
     */
    protected boolean isSkippedUrl(UnicodeURL url) {
        // The project's own domain is always skipped, even with duplicates allowed; the duplicate
        // checks honour the project's ignore-www setting. The assert only fires when assertions
        // are enabled.
        assert SwingUtilities.isEventDispatchThread();
        return project.isProjectDomain(url) || (!allowDuplicates &&
                     (partners.isAlreadyInList(url, project.isIgnoreWww())
                             || project.isAlreadyInProjectAndTrash(url)));
    }

    protected LinkAssistantProject getProject() {
        return project;
    }

    public boolean isFindContactInfo() {
        return findContactInfo;
    }

    public void setFindContactInfo(boolean findContactInfo) {
        this.findContactInfo = findContactInfo;
    }

    public boolean isGetTextLinkAndDesc() {
        return getTextLinkAndDesc;
    }

    public void setGetTextLinkAndDesc(boolean getTextLinkAndDesc) {
        this.getTextLinkAndDesc = getTextLinkAndDesc;
    }

    public EMailSample getUseEmail() {
        return useEmail;
    }

    public void setUseEmail(EMailSample useEmail) {
        this.useEmail = useEmail;
    }

    public String getUseContactName() {
        return useContactName;
    }

    public void setUseContactName(String useContactName) {
        this.useContactName = useContactName;
    }

    public boolean isAllowDuplicates() {
        return allowDuplicates;
    }

    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }



    public List<SearchEngineFactorType<? extends Comparable>> getSearchEngineFactorTypesList() {
        return searchEngineFactorTypesList;
    }

    public void setSearchEngineFactorTypesList(List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypesList) {
        this.searchEngineFactorTypesList = searchEngineFactorTypesList;
    }

    public boolean isOverrideCategoryAndStatuses() {
        return overrideCategoryAndStatuses;
    }

    public boolean isIncludePartnersToLinkDir() {
        return includePartnersToLinkDir;
    }

    public boolean isAddToExcludedPartners() {
        return addToExcludedPartners;
    }

    public void setAddToExcludedPartners(boolean addToExcludedPartners) {
        this.addToExcludedPartners = addToExcludedPartners;
    }

    public List<LinkInfo> getSelectedLinkInfos() {
        return selectedLinkInfos;
    }

    public void setSelectedLinkInfos(List<LinkInfo> selectedLinkInfos) {
        this.selectedLinkInfos = selectedLinkInfos;
    }

    public boolean isDoCollectPopularity() {
        return doCollectPopularity;
    }

    public void setDoCollectPopularity(boolean doCollectPopularity) {
        this.doCollectPopularity = doCollectPopularity;
    }

    /**
     * Each import type reports whether it fills backlink info; link info is reported as collected
     * by default.
     */
    public abstract boolean isBacklinkInfoCollected();

    public boolean isLinkInfoCollected() {
        return true;
    }

    /**
     * Hooks for subclasses; by default a new partner keeps its category and status.
     */
    public void setCategory(Partner newPartner) {
        //do nothing
    }

    public void setStatus(Partner newPartner) {
        //do nothing
    }

    public List<OperationFilter<?>> getOperationFilters() {
        return operationFilters;
    }

    public void setOperationFilters(List<OperationFilter<?>> operationFilters) {
        this.operationFilters = operationFilters;
    }

    protected OperationPanelController getOperationPanelController() {
        return operationPanelController;
    }

    /**
     * Stops at the first filter that rejects the URL; an empty filter list accepts every URL.
     */
    protected boolean passesFilters(OperationLogger logger, UnicodeURL url) throws IOException, InterruptedException {
        for (OperationFilter<?> filter : operationFilters) {
           if (!passesFilter(logger, filter, url)) {
               return false;
           }
        }
        return true;
    }

    /**
     * Reads the factor value through the shared cache. Parser-broken and try-again-later errors
     * become the factor's null value, so the filter judges that value instead of the import
     * aborting; IOException and InterruptedException still propagate.
     */
    private <T extends Comparable> boolean passesFilter(OperationLogger logger, OperationFilter<T> filter, UnicodeURL url) throws IOException, InterruptedException{
          SearchEngineFactorType<T> type = filter.getEngineFactorType();
          FactorValueCache<T> cache = getFactorValueCache(type);
          T value;
          try {
              logger.log(new CommonsStringKey(STRINGS[3]).getString());
              value = cache.get(connectionSettings, url, logger, new CommonsStringKey(STRINGS[2]).getString(type.getName()));
          } catch (ParserBrokenException exc) {
              value = type.getNullValue();
          } catch (TryAgainLaterException exc) {
              value = type.getNullValue();
          }
          return filter.accept(value);
    }

    /**
     * The unchecked cast holds because entries are added only here, each under the type it was
     * built for. A new cache takes its search engine manager from the operation panel controller.
     */
    private <T extends Comparable> FactorValueCache<T> getFactorValueCache(SearchEngineFactorType<T> type) {
        FactorValueCache<T> cache = (FactorValueCache<T>)factorValueCaches.get(type);
        if (cache == null) {
            cache = new FactorValueCache<T>(type,  searchEngineSettings, operationPanelController.getSearchEngineManager(), new CacheStorageSettingsImpl(), true);
            factorValueCaches.put(type, cache);
        }
        return cache;
    }

    public void initOperationPanelController(OperationPanelController operationPanelController){
        this.operationPanelController = operationPanelController;
    }

    /**
     * Collects up to three kinds of tasks for one partner. Example: contact lookup needed, two
     * factor types, and both pages with a domain but no name or description gives 1 + 4 + 2 = 7
     * tasks, wrapped in one PartnerOperationsTask. A single task is added directly, and with none
     * nothing is added. The log line is written in every case.
     */
    protected void addPartnerTasks(Partner partner) {
        List<Operation> tasks = new ArrayList<Operation>();

        if (this.findContactInfo && StringUtil.isEmpty(partner.getEmail())) {
            tasks.add(new FindPartnerContactInfoTask(this.connectionSettings, partner, this.parameters.getExcludedEmails().getStringsArray(), true));
        }

        // The null check covers a list cleared through setSearchEngineFactorTypesList.
        if ((isDoCollectPopularity()) && (searchEngineFactorTypesList != null)) {
            for (SearchEngineFactorType<? extends Comparable> type: searchEngineFactorTypesList) {
                addPopularityTask(tasks, type, partner.getLinkInfo(), partner.getLinkinfoPopularityMap());
                addPopularityTask(tasks, type, partner.getBacklinkInfo(), partner.getBacklinkPopularityMap());
            }
        }

        if (getTextLinkAndDesc) {
            addTextLinkTask(tasks, partner.getLinkInfo());
            addTextLinkTask(tasks, partner.getBacklinkInfo());
        }

        if (!tasks.isEmpty()) {
            if (tasks.size() == 1) {
                addSubOperation(tasks.get(0));
            } else {
                addSubOperation(new PartnerOperationsTask(tasks, partner, null));
            }
        }
        log((new ImportStringKey(STRINGS[4])).getString(partner.getLinkInfo().getDomain()));
    }


    /**
     * Queued only for a page that has a domain and lacks both name and description, so pages that
     * already have text are not fetched again.
     */
    private void addTextLinkTask(List<Operation> tasks, LinkInfo info) {
        if ((!UnicodeURLUtil.isEmpty(info.getDomain())) && (StringUtil.isEmpty(info.getDescription())) && (StringUtil.isEmpty(info.getName()))) {
            tasks.add(new GetPartnerTextLinkAndDescTask(this.connectionSettings, info));
        }
    }


    /**
     * Pages without a domain get no popularity task.
     */
    private <T extends Comparable> void addPopularityTask(List<Operation> tasks, SearchEngineFactorType<T> type, LinkInfo page, PopularityMap popularityMap) {

        UnicodeURL pageDomain = page.getDomain();

        if (!UnicodeURLUtil.isEmpty(pageDomain)) {

            // The Moz factor, matched by identity, is updated through the Moz API key settings for
            // this one popularity map, with a callback bound to the domain. It returns early, so
            // no factor cache is ever built for it.
            if (type == SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE) {
                tasks.add(new MozAuthorityUpdateCompositeOperation(connectionSettings, mozApiKeysSettings, Collections.singletonList(popularityMap),
                        new MozAuthorityCallback(this, pageDomain)));
                return;
            }
                // Every other factor type is fetched through the shared per-type cache and written
                // into the given popularity map.
                FactorValueCache<T> cache = getFactorValueCache(type);
                tasks.add(new GetCachedPopularityTask(this.connectionSettings, cache, type, pageDomain, popularityMap,
                        new ImportStringKey(STRINGS[5])));
        }
    }

}
