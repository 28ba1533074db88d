/*
 * The abstract base of the application controller. It owns the shared managers and settings,
 * builds the main frame from controllers that subclasses name, and routes menu commands to the
 * projects tab. start must run before the project and exit methods, since it creates the frame and
 * the projects tab they use. File actions go through one helper that shows any IOException in a
 * dialog. exit asks the projects tab to close everything before it saves settings and disposes the
 * frame.
 */
package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.service.CommonTaskServiceImpl;

import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.modules.export.data.AdvTemplateColumnsExporter;
import com.calnobex.commons.application.modules.export.data.ExportTableReportData;
import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.license.LicenseType;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.modules.project.controllers.OpenNewProjectsTabController;
import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.application.modules.taskmanager.TaskManager;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.projectmanager.ProjectLoaderSaverManager;
import com.calnobex.commons.application.modules.scheduler.alerts.AlertEventManager;
import com.calnobex.commons.application.service.ApplicationParametersService;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.application.service.event.EventPublisherImpl;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.modules.taskmanager.util.CommonTaskResultFactory;
import com.calnobex.commons.application.util.CommonCompressedProjectFileFilter;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.application.views.CommonMenuBarView;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.application.modules.io.proxy.controllers.ProxySettingsDialogController;
import com.calnobex.commons.application.modules.mozapi.AddMozApiKeyRequestDialogController;
import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.api.cache.PagesCache;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.controllers.TabController;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The application: its main window (menu bar, toolbar, project tabs, status bar), its task manager and the
 * services the program asks of it. The program's subclass names the pieces.
 */
public abstract class ApplicationControllerImpl extends ApplicationController
        implements EventPublisherSubscriberProvider, LicenseTypeProvider {
    /**
     * One lock manager is shared with the task manager built from it. getLockerManager and the
     * tasks therefore see the same locks.
     */
    private final TaskLockManager lockerManager = new TaskLockManager();
    private final TaskManager taskManager = new TaskManager(lockerManager);
    private final StatisticManager statisticManager = new StatisticManager();
    private final OperationsFactory operationsFactory = new OperationsFactory();
    /**
     * The lambda delays the getParameters() call until the connection settings ask for the proxy.
     * The subclass's parameters are therefore not needed while this field is being built, and
     * later proxy changes are read.
     */
    private final IProxifiedConnectionSettings connectionSettings =
            new ConnectionSettings(new HttpSettings(), new PagesCache(), () -> getParameters().getProxy());
    private final ServerRequestInfo serverRequestInfo = new ServerRequestInfo("", "", "");
    private final AlertEventManager alertEventManager = new AlertEventManager();
    private final ApplicationParametersService parametersService = new ApplicationParametersService();
    private final EventPublisher eventPublisher = new EventPublisherImpl();
    private JFrame frame;
    private OpenNewProjectsTabController<?, ?> projectsTab;

    /**
     * This casts the controller registered with the base class. It throws ClassCastException if
     * the running controller is not a subclass of this one.
     */
    public static ApplicationControllerImpl getInstance() {
        return (ApplicationControllerImpl) ApplicationController.getInstance();
    }

    protected abstract String getApplicationTitle();

    protected abstract JMenuBar createMenuBar();

    protected abstract Class<? extends CommonToolBarController> getToolBarControllerClass();

    protected abstract Class<? extends OpenNewProjectsTabController<?, ?>> getProjectsTabControllerClass();

    protected abstract Class<? extends ApplicationStatusBarController> getStatusBarControllerClass();

    protected abstract CommonTaskResultFactory createTaskResultFactory();

    public abstract LicenseType getLicenseType();

    public abstract ApplicationParametersImpl getParameters();

    /** The settings the tasks read; the program gives its own. */
    public ApplicationParametersService getParametersService() {
        return parametersService;
    }

    public abstract ProjectLoaderSaverManager getProjectLoaderSaverManager();

    public abstract CommonCompressedProjectFileFilter getProjectFileFilter();

    public abstract LivePlanProvider getLivePlanProvider();

    /** The service that runs the application's background tasks. */
    public abstract CommonTaskServiceImpl<?> getTaskService();

    /** The service through which the screens and tasks work on an open project. */
    public abstract ProjectService createProjectService(Project project);

    /** The program's exporter of its records, which the export wizard and export templates run through; none here. */
    public AdvTemplateColumnsExporter<?> getExporter() {
        return null;
    }

    /** The report data the program's exporter reads its records from. */
    public ExportTableReportData<?> createExportTableReportData() {
        return null;
    }

    /** A project's records that carry one of the tags (all where no tag is given), as a scheduled export writes them. */
    public List<?> getExportRecords(Project project, List<String> tags) {
        return List.of();
    }

    /** Builds the main window, shows it and opens the projects that were open at the last exit. */
    public void start() {
        // The result factory is set before any controller starts, so tasks started while the
        // window is built already have it.
        taskManager.setResultFactory(createTaskResultFactory());
        frame = new JFrame(getApplicationTitle());
        // Closing is left to exit(), which can refuse when a project will not close. The default
        // close operation would drop the frame regardless.
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
        JPanel content = new JPanel(new BorderLayout());
        content.add(startController(getToolBarControllerClass()).getContainer(), BorderLayout.NORTH);
        // The projects tab is kept in a field because the menu actions, the project methods and
        // exit all go through it.
        projectsTab = startController(getProjectsTabControllerClass());
        content.add(projectsTab.getContainer(), BorderLayout.CENTER);
        content.add(startController(getStatusBarControllerClass()).getContainer(), BorderLayout.SOUTH);
        frame.setContentPane(content);
        JMenuBar menuBar = createMenuBar();
        // Only a CommonMenuBarView has the items to wire. Any other menu bar is installed just as
        // the subclass built it.
        if (menuBar instanceof CommonMenuBarView) {
            wireMenuBar((CommonMenuBarView) menuBar);
        }
        frame.setJMenuBar(menuBar);
        // The size is given in unscaled pixels and scaled by ScalingUtil. A null relative location
        // centers the frame on the screen.
        frame.setSize(ScalingUtil.dimension_SC(1100, 750));
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        // The projects open at the last exit are reopened only once the window is built and
        // visible.
        projectsTab.openLastProjects();
    }

    /** Wires the File items, the recent projects and the Window menu to the project tabs, Manage tags, and the proxy and Moz settings. */
    private void wireMenuBar(CommonMenuBarView menuBar) {
        menuBar.getNewProjectMenuItem().addActionListener(e -> newProject());
        menuBar.getOpenProjectMenuItem().addActionListener(e -> openProject());
        menuBar.getSaveProjectMenuItem().addActionListener(e -> saveProject());
        // Save As and Close go through run, so an IOException becomes an error dialog instead of
        // escaping the listener.
        menuBar.getSaveProjectAsMenuItem().addActionListener(e -> run(() -> projectsTab.saveCurrentProjectAs()));
        menuBar.getCloseProjectMenuItem().addActionListener(e -> run(() -> projectsTab.closeCurrentProject()));
        menuBar.getExitMenuItem().addActionListener(e -> exit());
        menuBar.getScheduledTasksMenuItem().addActionListener(e -> configureScheduler());
        menuBar.getProxySettingsMenuItem().addActionListener(e -> create(ProxySettingsDialogController.class).show());
        menuBar.getMozApiKeysSettingsMenuItem().addActionListener(e -> create(AddMozApiKeyRequestDialogController.class).show());
        menuBar.getManageTagsMenuItem().addActionListener(e -> {
            // Manage tags needs a current project. With none open, the item does nothing.
            ProjectPanelController<?, ?> project = projectsTab.getCurrentProjectPanelController();
            if (project != null) {
                project.createDialog(ManageTagsDialogController.class).show();
            }
        });
        menuBar.getAboutMenuItem().addActionListener(e -> JOptionPane.showMessageDialog(frame, getApplicationTitle()));
        JMenu recent = menuBar.getRecentProjectsMenu();
        recent.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                // The submenu is rebuilt each time it opens, so it matches the current recent
                // projects list.
                recent.removeAll();
                for (String path : projectsTab.getRecentProjects()) {
                    // path is a new variable on each loop pass, so each item opens its own file.
                    // The != null only turns the result into the boolean that ProjectAction needs.
                    recent.add(new JMenuItem(path)).addActionListener(a -> run(() -> projectsTab.openProject(new File(path)) != null));
                }
            }

            @Override
            public void menuDeselected(MenuEvent e) {
            }

            @Override
            public void menuCanceled(MenuEvent e) {
            }
        });
        // A Window menu entry activates the named tab class in the current project's panel. This
        // happens only when that panel's sub-controller is a TabController; otherwise the entry
        // does nothing.
        menuBar.getWindowMenu().setTabSelector(tabClass -> {
            ProjectPanelController<?, ?> panel = projectsTab.getCurrentProjectPanelController();
            if (panel != null && panel.getSubController() instanceof TabController) {
                ((TabController) panel.getSubController()).activateTab(tabClass);
            }
        });
    }

    public void newProject() {
        projectsTab.newProject();
    }

    public void openProject() {
        run(() -> projectsTab.openProject() != null);
    }

    public void saveProject() {
        run(() -> projectsTab.saveCurrentProject());
    }

    /** Opens the scheduled tasks, in the dialog the program names for them (none: nothing opens). */
    public void configureScheduler() {
        // Subclasses opt in by overriding getSchedulerDialogClass. The default null makes the
        // scheduled tasks item do nothing.
        Class<? extends DialogController> dialogClass = getSchedulerDialogClass();
        if (dialogClass != null) {
            create(dialogClass).show();
        }
    }

    protected Class<? extends DialogController> getSchedulerDialogClass() {
        return null;
    }

    /** Runs a project action; a failure to read or write a file is told to the user. */
    private void run(ProjectAction action) {
        try {
            // The boolean result is ignored here. Only an IOException changes what happens.
            action.run();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(frame, e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Works like Runnable but may throw IOException. It returns a boolean so that projects-tab
     * methods which return one fit as lambdas.
     */
    private interface ProjectAction {
        boolean run() throws IOException;
    }

    private <T extends PresentationController> T startController(Class<T> controllerClass) {
        T controller = create(controllerClass);
        controller.startController();
        return controller;
    }

    /** Closes the projects (each may ask to save first) and the main window. */
    public boolean exit() {
        // If closeAllProjects returns false, the exit is cancelled: settings are not saved, the
        // window stays open, and the method returns false.
        if (projectsTab != null && !projectsTab.closeAllProjects()) {
            return false;
        }
        // Settings are saved before dispose, so a save error can still be shown over the main
        // window.
        saveParameters();
        frame.dispose();
        return true;
    }

    /** Writes the settings to their file; a failure is told to the user. */
    public void saveParameters() {
        try {
            // A failed save is shown but not rethrown. exit therefore carries on and closes the
            // window anyway.
            getParameters().save();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(frame, e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public Window getWindowView() {
        return frame;
    }

    public OpenNewProjectsTabController<?, ?> getProjectsTab() {
        return projectsTab;
    }

    /** Shows the tab of the open project with the id. */
    public ProjectPanelController<?, ?> activateProjectControllerWithPath(ProjectId projectId) {
        return projectsTab.activateProject(projectId);
    }

    public IProxifiedConnectionSettings getConnectionSettings() {
        return connectionSettings;
    }

    /** What requests to the vendor's services say of the user: the free edition has no registration. */
    public ServerRequestInfo getServerRequestInfo() {
        return serverRequestInfo;
    }

    /** The filter operations of the value types, for the tables' filters. */
    public OperationsFactory getOperationsFactory() {
        return operationsFactory;
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    public TaskLockManager getLockerManager() {
        return lockerManager;
    }

    public StatisticManager getStatisticManager() {
        return statisticManager;
    }

    public AlertEventManager getAlertEventManager() {
        return alertEventManager;
    }

    @Override
    public EventPublisher getEventPublisherSubscriber() {
        return eventPublisher;
    }
}
