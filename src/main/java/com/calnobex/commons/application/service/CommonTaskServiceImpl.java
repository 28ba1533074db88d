/*
 * Queues background work with the application's task manager; each task is built from an id the
 * manager assigns and carries a set of task locks. The open-project path, addDomainStrengthTask,
 * works on the project behind a ProjectServiceImpl. The scheduled path records what to do in a
 * ScheduledTaskBuilder and hands it back to the private run, which looks for the location among
 * the open project panels and otherwise loads the file. For an open project, the builder's result
 * consumer gets that project itself; for a closed one, the result waits for the event thread,
 * where a fresh copy is loaded, updated and saved. A rerun goes through run again, so the lookup,
 * the locks and the operation are redone each time.
 */
package com.calnobex.commons.application.service;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.captcha.notif.CommonCaptchaNotificationFactory;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.taskmanager.data.CommonTaskType;
import com.calnobex.commons.application.modules.taskmanager.data.ExecuteWithCommonTask;
import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.controllers.ProjectPanelController;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.searchengine.api.data.SearchEngineSettings;
import com.calnobex.commons.util.ThreadSafeUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The background tasks of an application's projects. Each task runs in the task manager and holds its locks while
 * it runs. A scheduled task works on the project at a location: the open one, else the file, loaded for the task
 * and saved after it.
 */
public abstract class CommonTaskServiceImpl<P extends Project> {
    /**
     * Used only for project files that cannot be loaded or saved; those failures are logged here
     * and not rethrown.
     */
    private static final Logger logger = LoggerFactory.getLogger(CommonTaskServiceImpl.class);

    /**
     * Supplies the task manager, connection settings, open project panels, project loader/saver
     * and parameter services used below.
     */
    protected final ApplicationControllerImpl applicationController;

    protected CommonTaskServiceImpl(ApplicationControllerImpl applicationController) {
        this.applicationController = applicationController;
    }

    /**
     * Same as the two-argument form, with an empty lock set.
     */
    protected TypedTask addTaskWithLock(Function<Long, ? extends TypedTask> taskFactory) {
        return addTaskWithLock(taskFactory, Collections.emptySet());
    }

    /**
     * The task manager calls the factory with the id it assigns (the Long), and the factories
     * below pass that id straight into the task they build.
     */
    protected TypedTask addTaskWithLock(Function<Long, ? extends TypedTask> taskFactory, Set<TaskLock> locks) {
        return applicationController.getTaskManager().addTask(taskFactory, locks);
    }

    /**
     * Only records what to run: nothing is queued until the builder's run is called, and the
     * operation factory is applied later to whichever project run finds.
     */
    protected <O extends Operation> ScheduledTaskBuilder<P, O> createScheduledTask(TaskType taskType, ProjectLocationInfo location,
                                                                            ScheduledTaskSettings settings,
                                                                            Function<P, O> operationFactory) {
        return new ScheduledTaskBuilder<>(taskType, location, operationFactory);
    }

    /** A search-engine manager that tells the user, once for each engine, that the engine asks for a captcha. */
    protected SearchEngineManager createNotificationSearchEngineManager(CommonCaptchaNotificationFactory notificationFactory,
                                                                        ProjectId projectId) {
        // A concurrent key set, so simultaneous reports still notify only once: add returns true
        // only for the first report of a type during this manager's life.
        Set<SearchEngineType> notified = ConcurrentHashMap.newKeySet();
        return new SearchEngineManager(type -> {
            if (notified.add(type)) {
                notificationFactory.showCaptchaNotification(projectId, type);
            }
        });
    }

    /**
     * Combines the application-wide human-emulation settings with the project's own search-engine
     * keys and settings.
     */
    protected ISearchEngineSettings createSearchEngineSettings(ProjectService projectService) {
        return new SearchEngineSettings(applicationController.getParametersService().getHumanEmulationSettingsService()
                .getHumanEmulationSettings(), projectService.getSearchEnginesSettings());
    }

    /** Factor analysis takes no project settings of its own yet: the search engines come with its manager. */
    protected IFactorSettings createFactorSettings(ProjectService projectService) {
        // An anonymous class with no overrides, so every method keeps the interface's defaults.
        return new IFactorSettings() {
        };
    }

    /** Reads the project site's ranks into the project's domain factors. */
    public void addDomainStrengthTask(ProjectService projectService) {
        // Any other ProjectService implementation fails here with a ClassCastException; the
        // concrete WebProject is needed for its domain popularity history.
        WebProject project = ((ProjectServiceImpl) projectService).getProject();
        // The operation and its page reader are built once, before queueing; the run-again action
        // below calls this method anew, so each rerun gets a fresh operation.
        DomainStrengthOperation operation = new DomainStrengthOperation(
                PageReaderFactory.getInstance(applicationController.getConnectionSettings()).createPageReader(),
                projectService.getProjectUrl());
        // No statistic supplier and no view action are given (the two nulls). The result is
        // written into the project's history through ThreadSafeUtil on the dispatch thread, and
        // the single lock is keyed by the DOMAIN_STRENGTH type and this project's id.
        addTaskWithLock(id -> new ExecuteWithCommonTask(applicationController.getConnectionSettings(), id,
                        projectService.getProjectInfo(), operation, null,
                        o -> ThreadSafeUtil.runInDispatchThread(() -> o.store(project.getDomainPopularityHistoryMap())),
                        new SimpleTaskInfo(CommonTaskType.DOMAIN_STRENGTH), () -> addDomainStrengthTask(projectService), null),
                Collections.singleton(new ProjectTypedTaskLock(CommonTaskType.DOMAIN_STRENGTH, projectService.getProjectId())));
    }

    /** The scheduled update of the site factors of the project at a location, as {@link #addDomainStrengthTask} does. */
    public void addDomainStrengthScheduledTask(ProjectLocationInfo location, ScheduledTaskSettings settings) {
        // The factory runs later, in run, on the project found there, so that project must be a
        // WebProject for the casts to hold. The chain adds the typed DOMAIN_STRENGTH lock, stores
        // results into the domain popularity history on the dispatch thread, and reruns with a
        // fresh lookup.
        createScheduledTask(CommonTaskType.DOMAIN_STRENGTH, location, settings, project -> new DomainStrengthOperation(
                PageReaderFactory.getInstance(applicationController.getConnectionSettings()).createPageReader(),
                ((WebProject) project).getProjectUrl()))
                .addStartDefaultTypedLock()
                .setOperationResultConsumer(project -> o -> ThreadSafeUtil.runInDispatchThread(
                        () -> o.store(((WebProject) project).getDomainPopularityHistoryMap())))
                .setDefaultRunAgainAction()
                .run(this);
    }

    /** A picture of the site would come from the vendor's thumbnail service, which has no stand-in here: none is made. */
    public void addDomainThumbnailTask(ProjectService projectService) {
    }

    /**
     * Walks the open project panels in order and returns the first project whose database file
     * equals the location's file, or null; the cast to P is unchecked.
     */
    @SuppressWarnings("unchecked")
    private P findOpenProject(ProjectLocationInfo location) {
        for (ProjectPanelController<?, ?> panel : applicationController.getProjectsTab().getProjectPanelControllers()) {
            Project project = panel.getProject();
            // An unsaved project has no file and is skipped rather than compared.
            if (project.getDatabase().getFile() != null && project.getDatabase().getFile().equals(location.getFile())) {
                return (P) project;
            }
        }
        return null;
    }

    /**
     * Prefers the open instance so results go into the project the user has open; returns without
     * queueing anything when the file cannot be read (load has already logged it).
     */
    private <O extends Operation> void run(ScheduledTaskBuilder<P, O> task) {
        P openProject = findOpenProject(task.location);
        P project = openProject != null ? openProject : load(task);
        if (project == null) {
            return;
        }
        ProjectId projectId = project.getProjectId();
        // For a closed project, the operation is built from the copy loaded above, which is then
        // dropped: the result goes into a fresh copy in storeAndSave.
        O operation = task.operationFactory.apply(project);
        // Each start-lock callback adds its locks for this project's id; the set is rebuilt on
        // every run, so a rerun locks the project found at that time.
        Set<TaskLock> locks = new HashSet<>();
        task.startLocks.forEach(l -> l.accept(locks, projectId));
        // for a closed project the results are applied on the event thread to the file as it is then, and saved there
        Consumer<O> consumer = openProject != null ? resultConsumer(task, project)
                : o -> ThreadSafeUtil.invokeLater(() -> storeAndSave(task, o));
        // A statistic supplier is passed only when the operation provides one. Run again re-enters
        // run with the same builder, and the view action, if set, is bound to this run's project
        // id.
        addTaskWithLock(id -> new ExecuteWithCommonTask(applicationController.getConnectionSettings(), id, task.location,
                operation,
                operation instanceof OperationStatisticProvider ? ((OperationStatisticProvider<?>) operation)::getOperationStatistic : null,
                consumer,
                new SimpleTaskInfo(task.taskType),
                task.runAgain ? () -> run(task) : null,
                task.viewAction == null ? null : o -> task.viewAction.apply(projectId, o)), locks);
    }

    /**
     * If the file cannot be loaded, the result is dropped after load logs; save errors are only
     * logged. The save happens even when no result consumer is set.
     */
    private <O extends Operation> void storeAndSave(ScheduledTaskBuilder<P, O> task, O operation) {
        P project = load(task);
        if (project != null) {
            resultConsumer(task, project).accept(operation);
            save(project);
        }
    }

    /** The project file at the task's location, or null (logged) when it cannot be read. */
    @SuppressWarnings("unchecked")
    private P load(ScheduledTaskBuilder<P, ?> task) {
        // The cast is unchecked, so the loader must return a P for this location.
        try {
            return (P) applicationController.getProjectLoaderSaverManager().loadProject(task.location);
        } catch (IOException e) {
            // String.valueOf gives the location's text, or "null" when there is none.
            logger.error(String.valueOf(task.location), e);
            return null;
        }
    }

    private <O extends Operation> Consumer<O> resultConsumer(ScheduledTaskBuilder<P, O> task, P project) {
        // With no consumer factory, a no-op is returned, so run and storeAndSave can always call
        // accept.
        return task.resultConsumerFactory == null ? o -> { } : task.resultConsumerFactory.apply(project);
    }

    private void save(P project) {
        try {
            applicationController.getProjectLoaderSaverManager().save(project);
        } catch (IOException e) {
            // Objects.toString gives "null" when the project has no file; the failure is not
            // rethrown.
            logger.error(Objects.toString(project.getDatabase().getFile()), e);
        }
    }

    /** A task to run on the project at a location, built step by step and started by {@link #run}. */
    public static class ScheduledTaskBuilder<P extends Project, O extends Operation> {
        /**
         * Names the task for the task manager and keys the default typed lock.
         */
        private final TaskType taskType;
        private final ProjectLocationInfo location;
        private final Function<P, O> operationFactory;
        /**
         * A LinkedHashSet, so callbacks run in the order added, and adding the very same callback
         * object twice keeps only one.
         */
        private final Set<BiConsumer<Set<TaskLock>, ProjectId>> startLocks = new java.util.LinkedHashSet<>();
        /**
         * Null means results are discarded; otherwise, given a project, it yields the consumer for
         * that project's results.
         */
        private Function<P, Consumer<O>> resultConsumerFactory;
        /**
         * Null means the task offers no view action; otherwise it turns the project id and the
         * finished operation into the action.
         */
        private BiFunction<ProjectId, O, Runnable> viewAction;
        /**
         * When true, the task's run-again action re-enters run with this same builder.
         */
        private boolean runAgain;

        /**
         * Package-private: builders come from createScheduledTask.
         */
        ScheduledTaskBuilder(TaskType taskType, ProjectLocationInfo location, Function<P, O> operationFactory) {
            this.taskType = taskType;
            this.location = location;
            this.operationFactory = operationFactory;
        }

        /** Locks the task's type in the project while it runs. */
        public ScheduledTaskBuilder<P, O> addStartDefaultTypedLock() {
            // The lock is made on each run from the project id found then, not when the builder is
            // set up.
            return addStartLocks((locks, projectId) -> locks.add(new ProjectTypedTaskLock(taskType, projectId)));
        }

        /**
         * The callback gets the run's mutable lock set and the project's id and adds its locks to
         * that set.
         */
        public ScheduledTaskBuilder<P, O> addStartLocks(BiConsumer<Set<TaskLock>, ProjectId> locksFactory) {
            startLocks.add(locksFactory);
            return this;
        }

        /**
         * Replaces any earlier factory; it is called with the open project, or with the freshly
         * loaded copy in storeAndSave.
         */
        public ScheduledTaskBuilder<P, O> setOperationResultConsumer(Function<P, Consumer<O>> resultConsumerFactory) {
            this.resultConsumerFactory = resultConsumerFactory;
            return this;
        }

        /**
         * Replaces any earlier view action.
         */
        public ScheduledTaskBuilder<P, O> setViewAction(BiFunction<ProjectId, O, Runnable> viewAction) {
            this.viewAction = viewAction;
            return this;
        }

        /** "Run again" runs the scheduled task anew, on the project as it is then. */
        public ScheduledTaskBuilder<P, O> setDefaultRunAgainAction() {
            runAgain = true;
            return this;
        }

        /**
         * Queues the task at once through the service's private run; when the location is neither
         * open nor loadable, nothing is queued.
         */
        public void run(CommonTaskServiceImpl<P> taskService) {
            taskService.run(this);
        }
    }
}
