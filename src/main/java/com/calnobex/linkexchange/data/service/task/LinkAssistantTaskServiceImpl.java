/*
 * Turns requests from the link-prospecting program into background tasks: updating prospect data,
 * verifying backlinks, and suggesting, finding or harvesting prospects. Most public methods build
 * an operation once and wrap it in an ExecuteWithCommonTask with a statistic supplier, a result
 * consumer, task info, a run-again action that calls the same method again, and a view action. The
 * base class's addTaskWithLock queues that task. The two scheduled methods instead pass a
 * per-project operation factory to createScheduledTask and chain locks, a result consumer, a view
 * action and a run-again action before run(this). Result consumers write into the project on the
 * dispatch thread, either here or inside the consumer classes.
 */
package com.calnobex.linkexchange.data.service.task;

import com.calnobex.backlinks.api.BacklinkSourceSettings;
import com.calnobex.commons.application.modules.blockermanager.DataGroupSettingsTaskLock;
import com.calnobex.commons.application.modules.blockermanager.DataGroupTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSetting;
import com.calnobex.commons.application.modules.io.searchengine.util.CompositeSearchEngineResultProvider;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.scheduler.alerts.AlertEventManager;
import com.calnobex.commons.application.modules.spstrial.TrialLimitReachedNotifier;
import com.calnobex.commons.application.modules.taskmanager.data.ExecuteWithCommonTask;
import com.calnobex.commons.application.modules.taskmanager.data.UpdateFactorTaskInfo;
import com.calnobex.commons.application.modules.tokenstore.TokenStoreService;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.ThreadSafeTokenHolder;
import com.calnobex.commons.application.service.ApplicationParametersLivePlanProvider;
import com.calnobex.commons.application.service.CommonTaskServiceImpl;
import com.calnobex.commons.application.util.EntitiesGetter;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.spider.SpiderLimit;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.model.scheduler.alerts.entity.emails.AlertEmailSetting;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.model.prospecting.AdditionalSettings;
import com.calnobex.linkexchange.data.model.prospecting.advancedsearch.AdvancedSearchSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.FilterSettings;
import com.calnobex.linkexchange.data.model.prospecting.niche.MethodType;
import com.calnobex.linkexchange.data.model.prospecting.niche.NicheCompetitorsSettings;
import com.calnobex.linkexchange.modules.prospecting.util.nicheCompetitors.operations.NicheCompetitorsCompositeOperation;
import com.calnobex.linkexchange.modules.prospecting.ProspectingSearchMethod;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.ServerLockManager;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.service.LinkAssistantParametersService;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectServiceImpl;
import com.calnobex.linkexchange.data.service.ProspectService;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;
import com.calnobex.linkexchange.modules.browser.util.HarvestProspectsFromPageCompositeOperation;
import com.calnobex.linkexchange.modules.browser.util.HarvestProspectsFromPageOperationConsumer;
import com.calnobex.linkexchange.modules.datagroup.data.ProspectsDataGroupUtil;
import com.calnobex.linkexchange.modules.datagroup.data.ProspectsUpdateDataGroupsCompositeOperation;
import com.calnobex.linkexchange.modules.importing.data.ImportSettings;
import com.calnobex.linkexchange.modules.notifmanager.LACaptchaNotificationFactory;
import com.calnobex.linkexchange.modules.partners.controllers.PartnersWorkspacesTabController;
import com.calnobex.linkexchange.modules.partners.tasks.VerifyPartnerTaskInfo;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.prospects.data.ProspectAnalyzeResult;
import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;
import com.calnobex.linkexchange.modules.prospects.data.ProspectResearchMethod;
import com.calnobex.linkexchange.modules.prospects.data.SearchEngineProspectSettings;
import com.calnobex.linkexchange.modules.prospects.data.UrlProspectSettings;
import com.calnobex.linkexchange.modules.prospects.util.BlexProspectResearchCompositeOperation;
import com.calnobex.linkexchange.modules.prospects.util.LinkProspectResearchOperationConsumer;
import com.calnobex.linkexchange.modules.prospects.util.SearchEngineProspectResearchCompositeOperation;
import com.calnobex.linkexchange.modules.scan.util.VerifyLinkPartnersOperation;
import com.calnobex.linkexchange.modules.scan.util.VerifyLinkPartnersOperationAlertsConsumer;
import com.calnobex.linkexchange.modules.scan.util.VerifyLinkPartnersOperationConsumer;
import com.calnobex.linkexchange.modules.scheduler.alerts.analyzer.LinkAssistantProspectsAlertsHolder;
import com.calnobex.linkexchange.modules.scheduler.alerts.conditions.LinkAssistantAlertConditions;
import com.calnobex.linkexchange.modules.task.HarvestProspectsTaskInfo;
import com.calnobex.linkexchange.modules.task.SuggestProspectsTaskInfo;
import com.calnobex.linkexchange.util.ProspectUpdateDataResult;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Uses the controller passed to the base constructor, as applicationController, for connection
 * settings, server request info and project navigation, and uses parametersService for user-level
 * settings such as human emulation, excluded emails, captcha and tokens.
 */
public class LinkAssistantTaskServiceImpl extends CommonTaskServiceImpl<LinkAssistantProject> implements LinkAssistantTaskService {

    /**
     * Read once from the controller in the constructor and shared by every task this service
     * builds.
     */
    private final LinkAssistantParametersService parametersService;
    /**
     * Exception messages, read by index: entry 0 by createVerifyPartnerTaskInfo and entry 1 by
     * createUpdateFactorTaskInfo.
     */
    private static final String[] STRINGS;

    // Decodes the messages used by the argument checks below.
    static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char chunkLength = '$';
        int offset = -1;
        outer: while (true) {
            if (encoded.isEmpty()) {
                STRINGS = decoded;
                break;
            }
            offset++;
            char[] chunk = encoded.substring(offset, offset + chunkLength).toCharArray();
            int chunkSize = chunk.length;
            int index = 0;
            int limit = chunkSize;
            char[] buffer = chunk;
            int key = 111;
            int state;
            if (chunkSize <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    int currentKey = key;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char[] output = target;
                        int outputIndex = position;
                        int mask = currentKey;
                        char current = target[position];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 45;
                                break;
                            case 1:
                                salt = 11;
                                break;
                            case 2:
                                salt = 2;
                                break;
                            case 3:
                                salt = 11;
                                break;
                            case 4:
                                salt = 62;
                                break;
                            case 5:
                                salt = 74;
                                break;
                            default:
                                salt = 64;
                                break;
                        }
                        output[outputIndex] = (char) (current ^ (mask ^ salt));
                        index++;
                        if (key != 0) {
                            break;
                        }
                        currentKey = key;
                        target = buffer;
                        position = key;
                    }
                    state = 1;
                    continue;
                }
                int remaining = limit;
                char[] previousBuffer = buffer;
                int previousKey = key;
                limit = remaining;
                if (remaining <= index) {
                    String value = new String(buffer).intern();
                    int previousLimit = limit;
                    decoded[count++] = value;
                    if ((offset += chunkLength) < encodedLength) {
                        chunkLength = encoded.charAt(offset);
                        break;
                    }
                    STRINGS = decoded;
                    break outer;
                }
                state = 0;
            }
        }
    }

    /**
     * The parameters service is taken from the same controller the base class keeps, so both
     * always refer to one application.
     */
    public LinkAssistantTaskServiceImpl(LinkAssistantApplicationController controller) {
        super(controller);
        parametersService = controller.getParametersService();
    }

    /**
     * Builds a search engine manager that reports captchas through the program's captcha
     * notification factory, tied to the given project's id.
     */
    @NotNull
    private SearchEngineManager createCaptchaSearchEngineManager(LinkAssistantProjectService projectService) {
        return createNotificationSearchEngineManager(LACaptchaNotificationFactory.getInstance(), projectService.getProjectId());
    }

    /**
     * Data-group update: the factors to fetch come from the selected settings of the chosen
     * groups. The operation reads the given prospects, and the task holds one lock per group or
     * per selected setting, so two updates of the same data in one project do not run at once.
     */
    @Override
    public void addUpdateProspectDataTask(LinkAssistantProjectService projectService,
                                          DataGroupSettingsRepository<ProspectDataGroup> dataGroupsSettingsRepository,
                                          Collection<ProspectDataGroup> dataGroups,
                                          List<IProspect> prospects) {
        // Gathers the search-engine factors that the groups' selected settings ask for. The
        // operation then fetches only those factors.
        List<SearchEngineFactorType<? extends Comparable<?>>> factors = ProspectsDataGroupUtil.getFactors(
                dataGroupsSettingsRepository, dataGroups);

        // The operation is built once, outside the task factory below. A rerun does not reuse it,
        // because the run-again action calls this method again and builds a new one.
        ProspectsUpdateDataGroupsCompositeOperation operation = createProspectsUpdateOperation(projectService, factors,
                dataGroups, EntitiesGetter.entities(prospects));

        // The lambda receives the task id from addTaskWithLock. The result consumer applies each
        // update result through updateProspectsData, which defers the writes to the dispatch
        // thread. The task info names the single group or counts them, and names the single
        // prospect or counts them.
        addTaskWithLock(
                id -> new ExecuteWithCommonTask(
                        applicationController.getConnectionSettings(),
                        id,
                        projectService.getProjectInfo(),
                        operation,
                        operation::getOperationStatistic,
                        completedOperation -> updateProspectsData(completedOperation.getResults(), projectService.getProspectService()),
                        createUpdateFactorTaskInfo(ProspectsDataGroupUtil.groupToString(dataGroupsSettingsRepository,
                                dataGroups), prospects),
                        () -> addUpdateProspectDataTask(projectService, dataGroupsSettingsRepository, dataGroups,
                                prospects),
                        completedOperation -> createViewAction(projectService::getProjectId)
                ),
                createDataGroupLocks(projectService.getProjectId(), dataGroupsSettingsRepository, dataGroups));
    }

    /**
     * Scheduled counterpart of addUpdateProspectDataTask. The project is not known until the
     * schedule fires, so the operation, result consumer and locks are each built per project.
     * Prospects are picked by the schedule's tags, not by a fixed list.
     */
    @Override
    public void addUpdateProspectDataScheduledTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings tag,
                                                   DataGroupSettingsRepository<ProspectDataGroup> dataGroupsSettingsRepository, Collection<ProspectDataGroup> dataGroups) {
        // Called by the scheduled-task builder with the project it loads. Each call wraps that
        // project in a new project service and selects prospects by the schedule's tags.
        Function<LinkAssistantProject, ProspectsUpdateDataGroupsCompositeOperation> operationFactory = project ->
                createProspectsUpdateOperation(new LinkAssistantProjectServiceImpl(project,
                                applicationController),
                        ProspectsDataGroupUtil.getFactors(dataGroupsSettingsRepository, dataGroups),
                        dataGroups,
                        EntitiesGetter.withTags(tag.getTags()));


        // Besides the default lock for this task type, start locks add the same per-group and
        // per-setting locks as the manual task, built for the project id known at start. The view
        // action opens that project, and the default run-again action is used.
        createScheduledTask(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, projectLocationInfo, tag, operationFactory)
                .addStartDefaultTypedLock()
                .addStartLocks((tasksLocks, projectId) ->
                        tasksLocks.addAll(createDataGroupLocks(projectId, dataGroupsSettingsRepository, dataGroups)))
                .setOperationResultConsumer(project -> {
                    // A fresh project service is made for the loaded project, so results go to the
                    // prospect service of the project that was actually run.
                    LinkAssistantProjectServiceImpl projectService =
                            new LinkAssistantProjectServiceImpl(project, applicationController);

                    return operation -> updateProspectsData(operation.getResults(),
                            projectService.getProspectService());
                })
                .setViewAction((p, o) -> createViewAction(() -> p))
                .setDefaultRunAgainAction()
                .run(this);
    }

    /**
     * Same as the four-argument overload, with an empty afterResults action.
     */
    @Override
    public void addVerifyBacklinkTask(LinkAssistantProjectService projectService, SpiderLimit spiderLimit, List<IProspect> prospects) {
        addVerifyBacklinkTask(projectService, spiderLimit, prospects, () -> {
        });
    }

    /**
     * Checks each prospect's backlink against the project URL, honouring the project's ignore-www
     * flag and the spider limit. The consumer stores the outcome, and afterResults then runs on
     * the dispatch thread. The run-again action calls the three-argument overload, so a rerun ends
     * with the empty action.
     */
    @Override
    public void addVerifyBacklinkTask(LinkAssistantProjectService projectService, SpiderLimit spiderLimit, List<IProspect> prospects,
                                      Runnable afterResults) {
        // One connection-settings object is shared by the operation and the task.
        IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();
        VerifyLinkPartnersOperation operation =
                new VerifyLinkPartnersOperation(connectionSettings,
                        prospects,
                        spiderLimit,
                        projectService.getProjectUrl(),
                        projectService.isIgnoreWWW());

        // Writes the verification results into the given project; andThen below makes afterResults
        // run only after it.
        VerifyLinkPartnersOperationConsumer resultsConsumer =
                new VerifyLinkPartnersOperationConsumer(projectService);

        addTaskWithLock(id -> new ExecuteWithCommonTask(
                connectionSettings,
                id,
                projectService.getProjectInfo(),
                operation,
                operation::getOperationStatistic,
                resultsConsumer.andThen(completedOperation -> ThreadSafeUtil.runInDispatchThread(afterResults)),
                createVerifyPartnerTaskInfo(LinkAssistantTaskType.VERIFY_BACKLINK, prospects),
                () -> addVerifyBacklinkTask(projectService, spiderLimit, prospects),
                compositeOperation -> createViewAction(projectService::getProjectId)));
    }

    /**
     * Shared by the manual and scheduled data updates. The entities getter either returns a fixed
     * list or, for tag-based input, asks the project's prospect service for the prospects carrying
     * those tags.
     */
    @NotNull
    private ProspectsUpdateDataGroupsCompositeOperation createProspectsUpdateOperation(LinkAssistantProjectService projectService,
                                                                                       List<SearchEngineFactorType<? extends Comparable<?>>> factors,
                                                                                       Collection<ProspectDataGroup> dataGroups,
                                                                                       EntitiesGetter<IProspect> entitiesGetter) {
        return new ProspectsUpdateDataGroupsCompositeOperation(
                applicationController.getConnectionSettings(),
                applicationController.getLivePlanProvider(),
                parametersService.getHumanEmulationSettingsService().getHumanEmulationSettings(),
                createCaptchaSearchEngineManager(projectService),
                createFactorSettings(projectService),
                factors,
                dataGroups,
                parametersService.getExcludedEmails(),
                entitiesGetter.get(tags -> projectService.getProspectService().getProspects(tags))
        );
    }

    /**
     * Results arrive from the finished operation; the writes into the prospect service are posted
     * to the dispatch thread as one batch, applied in list order.
     */
    private void updateProspectsData(List<ProspectUpdateDataResult> results, ProspectService prospectService) {
        ThreadSafeUtil.runInDispatchThread(() -> results.forEach(prospectService::updateDataResult));
    }

    /**
     * Builds the lock set for a data update. PAGE_INFO and CONTACT_INFO lock the whole group.
     * DOMAIN_INFO, AUTHORITY, INDEXING_IN_SEARCH_ENGINE and SOCIAL_MEDIA lock each setting the
     * repository marks as selected. Any group not named in the switch adds no lock. For example,
     * PAGE_INFO plus AUTHORITY with two selected settings yields three locks.
     */
    private Set<TaskLock> createDataGroupLocks(
            ProjectId projectId, DataGroupSettingsRepository<ProspectDataGroup> dataGroupsSettingsRepository,
            Collection<ProspectDataGroup> dataGroups) {
        // An ImmutableSet builder drops equal locks, so a group listed twice adds its lock or
        // settings locks only once, as far as the lock classes define equality.
        ImmutableSet.Builder<TaskLock> taskLocks = ImmutableSet.builder();

        for (ProspectDataGroup dataGroup : dataGroups) {
            // Reset to empty for every group, so the forEach below adds nothing for the
            // whole-group cases or for groups outside the switch.
            List<DataGroupSetting<SearchEngineFactorType<? extends Comparable<?>>>> dataGroupSettings = Collections.emptyList();
            switch (dataGroup) {
            case PAGE_INFO:
            case CONTACT_INFO:
                taskLocks.add(new DataGroupTaskLock(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, projectId, dataGroup));
                break;
            case DOMAIN_INFO:
            case AUTHORITY:
            case INDEXING_IN_SEARCH_ENGINE:
            case SOCIAL_MEDIA:
                // Only the settings the user selected are locked, so an update touching other
                // settings of the same group can run alongside it.
                dataGroupSettings = dataGroupsSettingsRepository.getSettings(dataGroup).getSelectedDataGroupSettings();
            }
            dataGroupSettings.forEach(dataGroupSetting ->
                    taskLocks.add(new DataGroupSettingsTaskLock(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, projectId,
                            dataGroupSetting)));
        }

        return taskLocks.build();
    }

    /**
     * Suggests prospects from search-engine results for the given keywords and queries on the
     * chosen engine. Found prospects are added with the given status and tags. The research method
     * is kept only for the task's description.
     */
    @Override
    public void addSuggestProspectsBySearchEngineTask(
            LinkAssistantProjectService projectService,
            ProspectResearchMethod researchMethod,
            ProspectHandlingSettings prospectHandlingSettings,
            SearchEngineProspectSettings searchEngineProspectSettings,
            Status prospectStatus,
            List<String> prospectsTags) {
        IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();
        // The result provider bundles the project's search-engine settings with captcha, safety,
        // live-plan, trial-limit and token handling, so the operation only asks for results.
        CompositeSearchEngineResultProvider resultProvider = createSearchEngineResultProvider(projectService, connectionSettings);

        SearchEngineProspectResearchCompositeOperation operation = new SearchEngineProspectResearchCompositeOperation(
                connectionSettings,
                parametersService.getHumanEmulationSettingsService().getHumanEmulationSettings(),
                resultProvider,
                prospectHandlingSettings,
                searchEngineProspectSettings.getSearchEngineType(),
                projectService,
                searchEngineProspectSettings.getKeywords(),
                searchEngineProspectSettings.getSearchQueries(),
                parametersService.getExcludedEmails());

        // Adds each found prospect to the project with the chosen status and tags once the
        // operation finishes.
        LinkProspectResearchOperationConsumer resultsConsumer = new LinkProspectResearchOperationConsumer(projectService,
                prospectStatus, prospectsTags);

        addTaskWithLock(id -> new ExecuteWithCommonTask(
                connectionSettings,
                id,
                projectService.getProjectInfo(),
                operation,
                operation::getOperationStatistic,
                resultsConsumer,
                new SuggestProspectsTaskInfo(researchMethod),
                () -> addSuggestProspectsBySearchEngineTask(projectService, researchMethod, prospectHandlingSettings,
                        searchEngineProspectSettings, prospectStatus, prospectsTags),
                compositeOperation -> createViewAction(projectService::getProjectId)));
    }

    /** The project's search engines, asked with the program's captcha, safety, live-plan and trial settings. */
    private CompositeSearchEngineResultProvider createSearchEngineResultProvider(LinkAssistantProjectService projectService,
                                                                                 IProxifiedConnectionSettings connectionSettings) {
        TokenStoreService tokenStoreService = parametersService.getTokenStoreService();
        return new CompositeSearchEngineResultProvider(
                connectionSettings,
                createCaptchaSearchEngineManager(projectService),
                parametersService.getCaptchaSettingsService().getCaptchaSettings(),
                createSearchEngineSettings(projectService),
                parametersService.getSearchSafetySettings(),
                applicationController.getServerRequestInfo(), new ApplicationParametersLivePlanProvider(parametersService),
                new TrialLimitReachedNotifier(applicationController), new ThreadSafeTokenHolder(tokenStoreService.getSpsTokenHolder())
        );
    }

    /**
     * Finds prospects for a prospecting search method by the program's search-engine prospect research: each keyword
     * (with each custom operator) is searched on the chosen engine; the prospects found join the project with the tags.
     */
    public void addFindProspectsTask(LinkAssistantProjectService projectService, ServerLockManager lockManager,
                                     ProspectingSearchMethod method, AdvancedSearchSettings settings,
                                     FilterSettings filterSettings, AdditionalSettings additionalSettings) {
        IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();
        CompositeSearchEngineResultProvider resultProvider = createSearchEngineResultProvider(projectService, connectionSettings);
        // Each custom operator string becomes its own search query; an empty operator list leaves
        // the operation with keywords only.
        List<com.calnobex.commons.searchengine.api.SearchQuery> operators = new java.util.ArrayList<>();
        settings.getCustomOperators().forEach(operator -> operators.add(new com.calnobex.commons.searchengine.api.SearchQuery(operator)));
        // The handling settings are fixed here rather than taken from the caller, unlike
        // addSuggestProspectsBySearchEngineTask.
        SearchEngineProspectResearchCompositeOperation operation = new SearchEngineProspectResearchCompositeOperation(
                connectionSettings,
                parametersService.getHumanEmulationSettingsService().getHumanEmulationSettings(),
                resultProvider,
                new ProspectHandlingSettings(false, true, true),
                settings.getSearchEngine(),
                projectService,
                settings.getKeywords(),
                operators,
                parametersService.getExcludedEmails());

        // Status is passed as null, so found prospects get whatever the consumer applies without a
        // status; only the additional settings' tags are set. The task info is built from the
        // prospecting method.
        addTaskWithLock(id -> new ExecuteWithCommonTask(
                connectionSettings,
                id,
                projectService.getProjectInfo(),
                operation,
                operation::getOperationStatistic,
                new LinkProspectResearchOperationConsumer(projectService, null, additionalSettings.getTags()),
                new com.calnobex.linkexchange.modules.task.FindProspectsTaskInfo(method),
                () -> addFindProspectsTask(projectService, lockManager, method, settings, filterSettings, additionalSettings),
                compositeOperation -> createViewAction(projectService::getProjectId)));
    }

    /**
     * Finds prospects for a competitors search method: the competitors the suggester gives for the settings, with
     * their ranks looked up and the quality filters applied, join the project with the tags.
     */
    public void addFindProspectsTask(LinkAssistantProjectService projectService, ServerLockManager lockManager,
                                     ProspectingSearchMethod method, NicheCompetitorsSettings settings,
                                     FilterSettings filterSettings, AdditionalSettings additionalSettings) {
        IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();
        // One token holder fills both token parameters of the operation.
        ThreadSafeTokenHolder tokenHolder = new ThreadSafeTokenHolder(parametersService.getTokenStoreService().getSpsTokenHolder());
        // Writes the method type into the caller's settings object before the operation reads it:
        // DOMAIN_COMPETITORS maps to its own type and every other method maps to
        // TOPIC_COMPETITORS. The change stays on that object after the task.
        settings.setMethodType(method == ProspectingSearchMethod.DOMAIN_COMPETITORS ? MethodType.DOMAIN_COMPETITORS : MethodType.TOPIC_COMPETITORS);
        // Synchronized because the operation's callback adds to it while the result consumer later
        // copies it.
        List<ProspectAnalyzeResult> found = Collections.synchronizedList(new java.util.ArrayList<>());
        // URLs already in the project or its trash are skipped, every prospect passes the second
        // predicate, and the two info callbacks do nothing. Only each prospect's URL is kept, as a
        // ProspectAnalyzeResult for the research consumer.
        NicheCompetitorsCompositeOperation operation = new NicheCompetitorsCompositeOperation(lockManager, connectionSettings,
                settings, applicationController.getServerRequestInfo(), tokenHolder, tokenHolder, projectService.isIgnoreWWW(),
                additionalSettings, Collections.emptyList(), parametersService.getExcludedEmails(),
                parametersService.getHumanEmulationSettingsService().getHumanEmulationSettings(),
                url -> !projectService.isAlreadyInProjectAndTrash(url), prospect -> true,
                filterSettings.getTopMetricFilterSettings(),
                prospects -> prospects.forEach(prospect -> found.add(new ProspectAnalyzeResult(prospect.getProspectUrl()))),
                info -> { }, info -> { }, projectService.getProjectId(), projectService.getProjectUrl());

        addTaskWithLock(id -> new ExecuteWithCommonTask(
                connectionSettings,
                id,
                projectService.getProjectInfo(),
                operation,
                operation::getOperationStatistic,
                done -> ThreadSafeUtil.runInDispatchThread(() -> LinkProspectResearchOperationConsumer.apply(projectService,
                        new java.util.ArrayList<>(found), null, additionalSettings.getTags())),
                new com.calnobex.linkexchange.modules.task.FindProspectsTaskInfo(method),
                () -> addFindProspectsTask(projectService, lockManager, method, settings, filterSettings, additionalSettings),
                compositeOperation -> createViewAction(projectService::getProjectId)));
    }

    /**
     * Scheduled backlink check: for each run, the prospects carrying the schedule's tags are
     * verified. The results are stored first, and then the schedule's alert conditions are checked
     * and any events go to the alert manager with the schedule's emails.
     */
    @Override
    public void addVerifyBacklinkScheduledTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings tag,
                                               SpiderLimit spiderLimit) {
        // Built per scheduled run, so the prospect list reflects the project's tags at that
        // moment. The alerts holder is given to the operation so it can take part in the alert
        // checks later.
        Function<LinkAssistantProject, VerifyLinkPartnersOperation> operationFactory = project -> {
            LinkAssistantProjectService projectService = new LinkAssistantProjectServiceImpl(project, applicationController);
            IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();
            List<IProspect> prospects = projectService.getProspectService().getProspects(tag.getTags());
            LinkAssistantProspectsAlertsHolder alertsHolder = new LinkAssistantProspectsAlertsHolder(projectService);
            return new VerifyLinkPartnersOperation(
                    connectionSettings,
                    prospects,
                    spiderLimit,
                    projectService.getProjectUrl(),
                    projectService.isIgnoreWWW(), alertsHolder);
        };

        // Two-level factory: given the project, it returns the consumer applied to the finished
        // operation.
        Function<LinkAssistantProject, Consumer<VerifyLinkPartnersOperation>> operationResultConsumerFactory = project -> operation -> {
            LinkAssistantProjectService projectService = new LinkAssistantProjectServiceImpl(project, applicationController);
            AlertEventManager alertEventManager = applicationController.getAlertEventManager();
            AlertEmailSetting alertEmailSetting = new AlertEmailSetting(tag.getAlertEmails());

            // Results are written before alerts are evaluated, and in this order every time, so
            // the alert consumer reads the project after this update.
            new VerifyLinkPartnersOperationConsumer(projectService).accept(operation);
            // The schedule's alert conditions are cast to the link program's condition type, so a
            // schedule carrying another type fails here with ClassCastException.
            new VerifyLinkPartnersOperationAlertsConsumer(
                    projectService,
                    (LinkAssistantAlertConditions) tag.getAlertConditions(),
                    alertEvents -> alertEventManager.acceptEvents(alertEvents, alertEmailSetting, project.getProjectUrl())
            ).accept(operation);
        };

        // Takes only the default typed lock, unlike the data-update schedule, which also takes
        // per-group locks.
        createScheduledTask(LinkAssistantTaskType.VERIFY_BACKLINK, projectLocationInfo, tag, operationFactory)
                .addStartDefaultTypedLock()
                .setOperationResultConsumer(operationResultConsumerFactory)
                .setViewAction((p, o) -> createViewAction(() -> p))
                .setDefaultRunAgainAction()
                .run(this);
    }

    /**
     * Suggests prospects from a URL's backlink data. The URL scope picks the backlink mode, and
     * Google Analytics settings from the project go into the backlink source settings. Found
     * prospects are added with the given status and tags.
     */
    @Override
    public void addSuggestProspectsByUrlTask(LinkAssistantProjectService projectService, ProspectResearchMethod method,
                                             ProspectHandlingSettings prospectHandlingSettings,
                                             UrlProspectSettings urlProspectSettings, Status prospectStatus, List<String> prospectsTags) {
        BacklinkSourceSettings backlinkSourceSettings =
                new BacklinkSourceSettings(applicationController.getServerRequestInfo(),
                        projectService.getGoogleAnalyticsService().getGoogleAnalyticsSettings(),
                        null);

        // Created before the operation so the same captcha-aware manager is passed in.
        SearchEngineManager searchEngineManager = createCaptchaSearchEngineManager(projectService);
        BlexProspectResearchCompositeOperation operation = new BlexProspectResearchCompositeOperation(
                applicationController.getConnectionSettings(),
                parametersService.getHumanEmulationSettingsService().getHumanEmulationSettings(),
                searchEngineManager, applicationController.getLivePlanProvider(),
                backlinkSourceSettings,
                prospectHandlingSettings,
                projectService, urlProspectSettings.getUrlScope().getBlexMode(),
                urlProspectSettings.getUrl(), parametersService.getExcludedEmails());

        LinkProspectResearchOperationConsumer prospectResearchOperationConsumer =
                new LinkProspectResearchOperationConsumer(projectService, prospectStatus, prospectsTags);

        addTaskWithLock(id -> new ExecuteWithCommonTask(applicationController.getConnectionSettings(),
                id,
                projectService.getProjectInfo(),
                operation,
                operation::getOperationStatistic,
                prospectResearchOperationConsumer,
                new SuggestProspectsTaskInfo(method),
                () -> addSuggestProspectsByUrlTask(projectService, method, prospectHandlingSettings, urlProspectSettings,
                        prospectStatus, prospectsTags),
                compositeOperation -> createViewAction(projectService::getProjectId)));
    }

    /**
     * Harvests prospects from one page using the import settings and result token. Found prospects
     * are added with the given status and tags, and the task is described by the page URL in
     * Unicode form.
     */
    @Override
    public void addHarvestProspectsTask(LinkAssistantProjectService projectService, ImportSettings importSettings, UnicodeURL url,
                                        String resultToken, Status prospectStatus, List<String> prospectTags) {
        HarvestProspectsFromPageCompositeOperation operation = new HarvestProspectsFromPageCompositeOperation(
                applicationController.getConnectionSettings(),
                parametersService.getHumanEmulationSettingsService().getHumanEmulationSettings(),
                projectService,
                importSettings,
                url,
                resultToken,
                parametersService.getExcludedEmails());

        HarvestProspectsFromPageOperationConsumer resultsConsumer =
                new HarvestProspectsFromPageOperationConsumer(projectService, prospectStatus, prospectTags);

        addTaskWithLock(taskId -> new ExecuteWithCommonTask(applicationController.getConnectionSettings(), taskId,
                projectService.getProjectInfo(),
                operation,
                operation::getOperationStatistic,
                resultsConsumer,
                new HarvestProspectsTaskInfo(url.toUnicodeString()),
                () -> addHarvestProspectsTask(projectService, importSettings, url, resultToken, prospectStatus,
                        prospectTags),
                c -> createViewAction(projectService::getProjectId)));
    }

    /**
     * The supplier is read only when the action runs, so the scheduled tasks can supply the
     * project id known at that point. Running it opens the project and switches to the partners
     * workspaces tab.
     */
    private Runnable createViewAction(Supplier<ProjectId> projectIdSupplier) {
        return () ->
                applicationController
                        .activateProjectControllerWithPath(projectIdSupplier.get())
                        .activate(PartnersWorkspacesTabController.class);
    }

    /**
     * Describes a verification task. An empty list throws. One prospect is named by its backlink
     * page in Unicode or, without a page, by its domain in ASCII form. Larger lists are described
     * only by their size, for example 3 prospects gives a count of 3.
     */
    private VerifyPartnerTaskInfo createVerifyPartnerTaskInfo(
            @NotNull LinkAssistantTaskType taskType,
            @NotNull List<IProspect> prospects) {
        if (prospects.isEmpty()) {
            throw new IllegalArgumentException(STRINGS[0]);
        }
        if (prospects.size() == 1) {
            String partnerInfo = Optional.ofNullable(prospects.get(0).getBacklinkPage())
                    .map(UnicodeURL::toUnicodeString)
                    .orElseGet(() -> prospects.get(0).getLinkInfo().getDomain().toAsciiString());
            return new VerifyPartnerTaskInfo(taskType, partnerInfo);
        }
        return new VerifyPartnerTaskInfo(taskType, prospects.size());
    }

    /**
     * Throws only when both lists are empty. One factor is named and any other count, including
     * zero, is recorded as a number. The same rule applies to prospects, named by backlink page or
     * else domain, both in Unicode. For example, factors A and B with one prospect gives a factor
     * count of 2 and that prospect's page or domain.
     */
    private UpdateFactorTaskInfo createUpdateFactorTaskInfo(@NotNull List<String> factors, @NotNull List<IProspect> prospects) {
        if (factors.isEmpty() && prospects.isEmpty()) {
            throw new IllegalArgumentException(STRINGS[1]);
        }

        UpdateFactorTaskInfo.UpdatePartnersTaskInfoBuilder taskInfoBuilder =
                UpdateFactorTaskInfo.builder(LinkAssistantTaskType.UPDATE_PROSPECT_DATA);

        if (factors.size() == 1) {
            taskInfoBuilder.setFactorName(factors.get(0));
        } else {
            taskInfoBuilder.setFactorsCount(factors.size());
        }

        // With no factors but one prospect, the factor count is 0 while the prospect is still
        // named; with factors but no prospects, the entity count is 0.
        if (prospects.size() == 1) {
            String partnerInfo = Optional.ofNullable(prospects.get(0).getBacklinkPage())
                    .orElseGet(() -> prospects.get(0).getLinkInfo().getDomain())
                    .toUnicodeString();
            taskInfoBuilder.setEntityString(partnerInfo);
        } else {
            taskInfoBuilder.setEntitiesCount(prospects.size());
        }

        return taskInfoBuilder.build();
    }
}
