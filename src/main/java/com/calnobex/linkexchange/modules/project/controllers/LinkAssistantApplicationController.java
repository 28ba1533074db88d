/*
 * Runs the program's main window: the framework calls the class hooks here to build the toolbar,
 * the project tabs, the status bar, the scheduler dialog and task results, and createMenuBar to
 * build the menus. Each project menu item is bound through onProject, so it acts on whichever
 * project tab is current when clicked. Per project it creates services, exporters, widget report
 * generators and a report mailer that queues the report in the project's outbox before sending.
 * One server lock manager and one lazily made task service are shared by all callers, as are the
 * static flags read by other screens.
 */
package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.linkexchange.modules.prospecting.lockmanager.LockManagerProvider;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.ServerLockManager;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.controllers.ApplicationStatusBarController;
import com.calnobex.commons.application.controllers.CommonToolBarController;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.modules.report.controllers.CustomerInformationDialogController;
import com.calnobex.commons.application.modules.license.LicenseType;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.modules.io.email.data.MailFolder;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.util.MailBox;
import com.calnobex.commons.application.modules.project.controllers.OpenNewProjectsTabController;
import com.calnobex.commons.application.modules.projectmanager.ProjectLoaderSaverManager;
import com.calnobex.commons.application.modules.export.controllers.ExportTemplatesDialogController;
import com.calnobex.commons.application.modules.report.util.MailGenerator;
import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.commons.application.modules.taskmanager.util.CommonTaskResultFactory;
import com.calnobex.commons.application.modules.widget.core.WidgetReportGenerator;
import com.calnobex.commons.application.modules.widget.factory.IWidgetFactory;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.application.util.CommonCompressedProjectFileFilter;
import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.linkexchange.data.CategoryFullNameField;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.operations.CategoryFullNameOperations;
import com.calnobex.linkexchange.data.operations.StatusDescriptionOperations;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.service.LinkAssistantParametersService;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectServiceImpl;
import com.calnobex.linkexchange.data.service.task.LinkAssistantTaskService;
import com.calnobex.linkexchange.data.service.task.LinkAssistantTaskServiceImpl;
import com.calnobex.linkexchange.modules.export.data.LinkAssistantExporter;
import com.calnobex.linkexchange.modules.importing.controllers.ImportAnotherProjectWizardDialogController;
import com.calnobex.linkexchange.modules.importing.controllers.ImportPlainTextWizardDialogController;
import com.calnobex.linkexchange.modules.importing.controllers.csv.ImportCSVWizardDialogController;
import com.calnobex.linkexchange.modules.project.controllers.props.LAPreferencesPaths;
import com.calnobex.linkexchange.modules.project.controllers.props.LinkAssistantUseSearchEnginesDialogController;
import com.calnobex.linkexchange.modules.project.views.LinkAssistantMenuBarView;
import com.calnobex.linkexchange.modules.taskmanager.LATaskResultFactory;
import com.calnobex.linkexchange.modules.mail.controllers.MailProgressPanelController;
import com.calnobex.linkexchange.modules.mail.util.LinkAssistantMailUtil;
import com.calnobex.linkexchange.report.DefaultWidgetReports;
import com.calnobex.linkexchange.report.factory.LAWidgetFactory;
import com.calnobex.linkexchange.report.factory.LAWidgetPreviewFactory;
import com.calnobex.linkexchange.report.util.LAWidgetFilterTablesMapper;
import com.calnobex.linkexchange.util.LinkAssistantCompressedFileFilter;
import com.calnobex.linkexchange.util.LinkAssistantParameters;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.Consumer;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The program: its main window with the project tabs, the menu bar, the toolbar and the status bar, and what the
 * program's screens ask of it. It runs as the free edition ({@link LinkAssistantLicenseType#FREE}) with no live plan.
 */
public class LinkAssistantApplicationController extends ReportApplicationControllerImpl implements LockManagerProvider {

    /** Package of the change-sets that upgrade older project files. */
    public static final String CHANGE_SETS_PACKAGE = "com.calnobex.linkexchange.modules.migration.project.changesets";

    /**
     * A static value shared by every reader through modeFlag and setModeFlag; it starts at 1.
     */
    private static int modeFlag = 1;

    /**
     * One lock manager for the whole program, handed out by getServerLockManager.
     */
    private final ServerLockManager serverLockManager = new ServerLockManager();

    private final LinkAssistantParameters parameters;
    private final LinkAssistantParametersService parametersService;
    /**
     * Loads and saves projects; it is given the change-set package so that it can find the upgrade
     * steps for older project files.
     */
    private final ProjectLoaderSaverManager projectLoaderSaverManager = new ProjectLoaderSaverManager(CHANGE_SETS_PACKAGE);
    private final CommonCompressedProjectFileFilter projectFileFilter = new LinkAssistantCompressedFileFilter();
    /**
     * Created on the first call of getTaskService and then reused, which is why it is not final.
     */
    private LinkAssistantTaskServiceImpl taskService;

    public LinkAssistantApplicationController(LinkAssistantParameters parameters) {
        this.parameters = parameters;
        // The service wraps the same parameters object that getParameters hands out.
        this.parametersService = new LinkAssistantParametersService(parameters);
        // Tells the operations factory how to handle status descriptions and category full names;
        // report widgets made later take this factory, and registering in the constructor puts
        // these entries in place before any of them exist.
        getOperationsFactory().register(Status.DESCRIPTION_TYPE, StatusDescriptionOperations.OPERATIONS);
        getOperationsFactory().register(CategoryFullNameField.TYPE, CategoryFullNameOperations.OPERATIONS);
    }

    /** Read by the project panel: 0 opens only the settings page when the mail settings are filled. */
    public static int checkFlag() {
        // Fixed at 0; nothing here changes it.
        return 0;
    }

    /** Read by the project tabs: not 0, so an outside address opens only in the system browser. */
    public static int modeFlag() {
        return modeFlag;
    }

    public static void setModeFlag(int flag) {
        // The field is static, so a change reaches every reader of modeFlag at once.
        modeFlag = flag;
    }

    @Override
    protected String getApplicationTitle() {
        // The window title is the text of the same edition that getLicenseType reports.
        return LinkAssistantLicenseType.FREE.getStringKey().getString();
    }

    /** The menu bar, its project items wired to the current project's screens (File and Window are the framework's). */
    @Override
    protected JMenuBar createMenuBar() {
        // The menu bar view is given this controller; its project items are bound one by one
        // below.
        LinkAssistantMenuBarView menuBar = new LinkAssistantMenuBarView(this);
        // Each item goes through onProject, so the dialog opens for the project that is current at
        // click time, not for the one current when the menu was built.
        onProject(menuBar.getImportAnotherProjectMenuItem(), p -> p.createDialog(ImportAnotherProjectWizardDialogController.class).show());
        onProject(menuBar.getImportPlainTextMenuItem(), p -> p.createDialog(ImportPlainTextWizardDialogController.class).show());
        onProject(menuBar.getImportCSVMenuItem(), p -> p.createDialog(ImportCSVWizardDialogController.class).show());
        onProject(menuBar.getProjectInfoMenuItem(), p -> p.createDialog(ProjectInfoDialogController.class).show());
        onProject(menuBar.getCustomerInfoMenuItem(), p -> p.createDialog(CustomerInformationDialogController.class).show());
        onProject(menuBar.getAnchorsSettingsMenuItem(), LinkAssistantProjectPanelController::anchorsSettings);
        onProject(menuBar.getEditStatusesMenuItem(), LinkAssistantProjectPanelController::editStatuses);
        onProject(menuBar.getExcludedPartnersDomainMenuItem(), LinkAssistantProjectPanelController::excludedPartnersDomain);
        onProject(menuBar.getExcludedEmailsMenuItem(), p -> p.showSettings(LAPreferencesPaths.EXCLUDED_EMAILS_PATH));
        onProject(menuBar.getMailSettingsMenuItem(), p -> p.mailSettings(false, null));
        onProject(menuBar.getEditMailTemplatesMenuItem(), LinkAssistantProjectPanelController::editMailTemplates);
        onProject(menuBar.getEditCategoriesMenuItem(), LinkAssistantProjectPanelController::editCategories);
        onProject(menuBar.getLinkPagesTemplatesMenuItem(), p -> p.showSettings(LAPreferencesPaths.LINK_PAGES_TEMPLATES_PATH));
        onProject(menuBar.getUploadSettingsMenuItem(), LinkAssistantProjectPanelController::uploadSettings);
        onProject(menuBar.getLinkSubmissionSettingsMenuItem(), LinkAssistantProjectPanelController::linkSumbissionSettings);
        onProject(menuBar.getUseSearchEngineMenuItem(), p -> p.createDialog(LinkAssistantUseSearchEnginesDialogController.class).show());
        onProject(menuBar.getSearchEnginesAPIKeysMenuItem(), LinkAssistantProjectPanelController::searchEnginesAPISettings);
        onProject(menuBar.getGoogleAnalyticsSettingsMenuItem(), LinkAssistantProjectPanelController::googleAnalyticsSettings);
        onProject(menuBar.getExportProjectMenuItem(), p -> p.getProjectTabController().getPartnersPanelController().exportLinks());
        onProject(menuBar.getExportTemplatesMenuItem(), p -> p.createDialog(ExportTemplatesDialogController.class).show());
        return menuBar;
    }

    /**
     * Wraps an action so that it runs on the current project panel when the item is clicked; with
     * no project open the click does nothing.
     */
    private void onProject(JMenuItem item, Consumer<LinkAssistantProjectPanelController> action) {
        item.addActionListener(e -> {
            // Looked up on every click, since the current tab can change between clicks.
            LinkAssistantProjectPanelController panel = getProjectsTab().getCurrentProjectPanelController();
            if (panel != null) {
                action.accept(panel);
            }
        });
    }

    @Override
    protected Class<? extends CommonToolBarController> getToolBarControllerClass() {
        return LinkAssistantToolBarController.class;
    }

    @Override
    protected Class<? extends OpenNewProjectsTabController<?, ?>> getProjectsTabControllerClass() {
        // The framework builds the tabs controller from this class, which is what makes the cast
        // in getProjectsTab hold.
        return LinkAssistantProjectsTabController.class;
    }

    /** Opens the main window and starts the scheduled tasks kept from earlier runs. */
    @Override
    public void start() {
        // The parent opens the main window first, so the program scheduler is fetched only once
        // the window exists.
        super.start();
        com.calnobex.linkexchange.scheduler.controllers.LinkAssistantSchedulerDialogController.getProgramScheduler();
    }

    /** The scheduled tasks, opened by the scheduler button. */
    @Override
    protected Class<? extends com.calnobex.commons.mvc.controllers.DialogController> getSchedulerDialogClass() {
        return com.calnobex.linkexchange.scheduler.controllers.LinkAssistantSchedulerDialogController.class;
    }

    @Override
    protected Class<? extends ApplicationStatusBarController> getStatusBarControllerClass() {
        return LinkAssistantStatusBarController.class;
    }

    @Override
    protected CommonTaskResultFactory createTaskResultFactory() {
        // Task results are built with this controller at hand.
        return new LATaskResultFactory(this);
    }

    @Override
    public LinkAssistantProjectsTabController getProjectsTab() {
        // The cast holds because getProjectsTabControllerClass supplies this class to the
        // framework.
        return (LinkAssistantProjectsTabController) super.getProjectsTab();
    }

    @Override
    public LicenseType getLicenseType() {
        return LinkAssistantLicenseType.FREE;
    }

    /** The free edition has no live plan, so it counts as run out. */
    @Override
    public LivePlanProvider getLivePlanProvider() {
        // The provider's single method answers true on every call.
        return () -> true;
    }

    @Override
    public LinkAssistantParameters getParameters() {
        return parameters;
    }

    @Override
    public LinkAssistantParametersService getParametersService() {
        return parametersService;
    }

    @Override
    public ProjectLoaderSaverManager getProjectLoaderSaverManager() {
        return projectLoaderSaverManager;
    }

    @Override
    public CommonCompressedProjectFileFilter getProjectFileFilter() {
        return projectFileFilter;
    }

    @Override
    public LinkAssistantExporter getExporter() {
        // A new exporter on each call; no exporter state is kept between exports.
        return new LinkAssistantExporter();
    }

    @Override
    public LinkAssistantExporter.LinkAssistantExportTableReportData createExportTableReportData() {
        // Likewise a new, empty report data object on each call.
        return new LinkAssistantExporter.LinkAssistantExportTableReportData();
    }

    @Override
    public List<IProspect> getExportRecords(Project project, List<String> tags) {
        // Builds a fresh project service for the project and returns its prospects for the given
        // tags, so the project must be a LinkAssistantProject, as createProjectService casts it.
        return createProjectService(project).getProspectService().getProspects(tags);
    }

    public ProjectFactory getProjectFactory() {
        // The constructor reference makes each create() call return a new LinkAssistantProject.
        return LinkAssistantProject::new;
    }

    @Override
    public LinkAssistantProjectService createProjectService(Project project) {
        // The cast makes any other kind of Project fail here with a ClassCastException.
        return new LinkAssistantProjectServiceImpl((LinkAssistantProject) project, this);
    }

    /** Puts a message that carries a generated report, from the project's address to its customer, into the project's outbox. */
    public MailGenerator getMailGenerator(LinkAssistantProject project) {
        // The lambda runs only when createMail is called with a finished report file.
        return reportFile -> {
            MimeMessage message = new MimeMessage(MailMessage.getSession());
            // A project without its own e-mail gives null here, and then null is passed as the
            // sender address.
            String from = LinkAssistantMailUtil.getProjectEmail(project);
            // The recipient is the customer's address, parsed from the project's report data; the
            // report file is the only file given, together with its name.
            MailUtil.setMessageContent(message, from == null ? null : new InternetAddress(from), MailUtil.parseInternetAddress(project.getReportProjectData().getCustomerInformation().getEmail()),
                    null, null, "", new File[] {reportFile}, reportFile.getName(), null);
            MailFolder outbox = project.getMail().getOutboxFolder();
            // The new message is built with the outbox's current messages and added to the outbox;
            // nothing is sent here.
            outbox.add(new MailMessage(outbox.getMessages(), message));
        };
    }

    /** Writes the project's widget reports. */
    public ReportGenerator getReportGenerator(LinkAssistantProjectService projectService, boolean isImagesDebugged) {
        // The widget factory gets a filter-tables mapper over this controller's operations
        // factory, so it relies on the registrations made in the constructor, plus the project
        // service and this controller.
        return new WidgetReportGenerator(new LAWidgetFactory(new LAWidgetFilterTablesMapper(getOperationsFactory()), projectService, null, null, this),
                isImagesDebugged);
    }

    /** The project's partners report, of its default reports. */
    @Override
    public File generateProjectReport(Project project, File folder) throws Exception {
        // Index 1 takes the second of the default report settings, so that list must hold at least
        // two entries; images are not debugged for this report.
        return getReportGenerator(createProjectService(project), false)
                .generate(new DefaultWidgetReports(getParameters()).createDefaultWidgetReportSettings().get(1), folder);
    }

    /** Puts the report's message into the project's outbox and sends the outbox. */
    @Override
    public void mailProjectReport(Project project, File reportFile) throws Exception {
        LinkAssistantProject laProject = (LinkAssistantProject) project;
        // The report is queued in the project's outbox first, so the send below picks it up along
        // with any messages already waiting there.
        getMailGenerator(laProject).createMail(reportFile);
        // The send operation works on a mailbox over the project's mail store.
        MailProgressPanelController.MailOperation send = MailProgressPanelController.Mode.SEND.createOperation(new MailBox.MailRecordMailBox(laProject.getMail(), null));
        // The operation runs here and holds any failure on itself instead of throwing it.
        send.run();
        // A held failure is rethrown as an IOException, so the caller learns that the report was
        // not sent.
        if (send.getException() != null) {
            throw new IOException(send.getException());
        }
    }

    @Override
    public IWidgetFactory getWidgetPreviewFactory(ProjectService projectService) {
        // The project service must be the Link Assistant kind, or the cast fails.
        return new LAWidgetPreviewFactory((LinkAssistantProjectService) projectService, null, null, this);
    }

    /** The locks that keep two updates of the same data of a prospect from running at once. */
    @Override
    public ServerLockManager getServerLockManager() {
        return serverLockManager;
    }

    public LinkAssistantTaskServiceImpl getTaskService() {
        // Created on the first call with this controller and reused by every later call.
        if (taskService == null) {
            taskService = new LinkAssistantTaskServiceImpl(this);
        }
        return taskService;
    }

    /** Makes new, empty projects. */
    public interface ProjectFactory {
        /**
         * getProjectFactory supplies LinkAssistantProject::new as this method, so each call yields
         * a new project.
         */
        Project create();
    }
}
