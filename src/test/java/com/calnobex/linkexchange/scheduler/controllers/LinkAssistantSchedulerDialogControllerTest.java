/*
 * Runs the program's prospect update against a local page server that returns a page titled Garden
 * tools. The first test saves a one-partner project, opens it in the started program on the Swing
 * thread, adds an update task due half a second later to the program scheduler, and polls the open
 * partner's name until the title arrives or fifteen seconds pass. The second leaves the file
 * closed, starts an update and a backlink check together, waits for the task manager to have no
 * running tasks, then reloads the file and expects both the fetched title and a DOFOLLOW status in
 * it.
 */
package com.calnobex.linkexchange.scheduler.controllers;

import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.application.modules.commands.util.SchedulerDataGroupUtil;
import com.calnobex.commons.application.modules.scheduler.ScheduledTask;
import com.calnobex.commons.io.PageServer;
import com.calnobex.commons.io.searchengine.spider.Spider;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.model.scheduler.alerts.conditions.Condition;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;
import com.calnobex.linkexchange.modules.project.commands.LinkAssistantCommand;
import com.calnobex.linkexchange.modules.project.commands.UpdateProspectsCommandExecutor;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import com.calnobex.linkexchange.modules.scheduler.alerts.conditions.LinkAssistantAlertConditions;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** A task added to the program's scheduler runs at its time on the open project and updates its prospects' data. */
class LinkAssistantSchedulerDialogControllerTest {
    @RegisterExtension
    final PageServer server = new PageServer();
    @TempDir
    File dir;

    @Test
    void scheduledUpdateRunsAtItsTime() throws Exception {
        // serve returns the port it listens on; every host and path gets the same page.
        int port = server.serve((host, path) -> "<html><head><title>Garden tools</title></head><body></body></html>");
        LinkAssistantApplicationController app = TestProgram.create(dir);
        LinkAssistantProject project = (LinkAssistantProject) app.getProjectFactory().create();
        project.setProjectUrl(new UnicodeURL("http://mysite.test/"));
        // Pointing the partner at the local server is what lets the update fetch the page title.
        project.getPartners().createAndAddPartner().getLinkInfo()
                .setDomain(new UnicodeURL("http://127.0.0.1:" + port + "/"));
        File file = new File(dir, "p.lawx");
        // The task finds its project by file location, so the project must be on disk before it is
        // opened or scheduled.
        app.getProjectLoaderSaverManager().save(project, file);
        LinkAssistantProject[] open = new LinkAssistantProject[1];
        // invokeAndWait blocks until the program has started and the project is open, so open[0]
        // is set before the task is added.
        SwingUtilities.invokeAndWait(() -> {
            app.start();
            try {
                open[0] = (LinkAssistantProject) app.getProjectsTab().openProject(file).getProject();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        ScheduledTaskSettings settings = new ScheduledTaskSettings();
        settings.setCommand(LinkAssistantCommand.UPDATE_PROSPECTS);
        Map<String, Object> parameters = new HashMap<>();
        // Only the page info group is requested, serialized into the form the scheduled command
        // reads from its parameters.
        parameters.put(AbstractScheduledCommand.SELECTED_DATA_GROUPS_KEY, SchedulerDataGroupUtil.serializeDataGroups(List.of(ProspectDataGroup.PAGE_INFO)));
        LinkAssistantSchedulerDialogController.getProgramScheduler().addTask(
                new ScheduledTask(settings, new ProjectLocation(file), parameters, System.currentTimeMillis() + 500, 0));

        // The update is expected on the already open project instance, not only in the file.
        Partner updated = open[0].getPartners().getPartner(0);
        String[] title = new String[1];
        // The loop ends when the title matches or the deadline passes; on a timeout the assertion
        // below fails with the last name read.
        for (long deadline = System.currentTimeMillis() + 15_000; !"Garden tools".equals(title[0]) && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(100);
            ThreadSafeUtil.invokeAndWait(() -> title[0] = updated.getLinkInfo().getName());
        }
        assertEquals("Garden tools", title[0]);
    }

    /** A data update and a backlink check started together on a project that is not open: the file keeps both results. */
    @Test
    void twoTasksRunTogetherOnAClosedProjectFileKeepBothResults() throws Exception {
        // The page also links to the project URL with a plain anchor, which the backlink check is
        // expected to judge DOFOLLOW.
        int port = server.serve((host, path) -> "<html><head><title>Garden tools</title></head><body><a href=\"http://mysite.test/\">my site</a></body></html>");
        LinkAssistantApplicationController app = TestProgram.create(dir);
        LinkAssistantProject project = (LinkAssistantProject) app.getProjectFactory().create();
        project.setProjectUrl(new UnicodeURL("http://mysite.test/"));
        project.getPartners().createAndAddPartner().getLinkInfo().setDomain(new UnicodeURL("http://127.0.0.1:" + port + "/"));
        File file = new File(dir, "closed.lawx");
        app.getProjectLoaderSaverManager().save(project, file);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(AbstractScheduledCommand.SELECTED_DATA_GROUPS_KEY, SchedulerDataGroupUtil.serializeDataGroups(List.of(ProspectDataGroup.PAGE_INFO)));
        ScheduledTaskSettings verify = new ScheduledTaskSettings();
        verify.setAlertConditions(new LinkAssistantAlertConditions(new Condition(false, 0), new Condition(false, 0)));
        SwingUtilities.invokeAndWait(() -> {
            app.start();
            // The update and the backlink check are both started inside one Swing call, so they
            // work on the same closed file at the same time.
            new UpdateProspectsCommandExecutor(app, new ProjectLocation(file), new ScheduledTaskSettings(), parameters).execute(null, null);
            // The crawl may follow links up to two levels from the partner's page.
            app.getTaskService().addVerifyBacklinkScheduledTask(new ProjectLocation(file), verify, new Spider.UpToNDeepLinksLimit(2));
        });

        // Waits until no task is running, for at most fifteen seconds.
        for (long deadline = System.currentTimeMillis() + 15_000; !app.getTaskManager().getRunningTasks().isEmpty() && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(100);
        }
        // An empty invokeAndWait returns only after Swing events queued before it have run, so
        // work the tasks posted there is done before the file is read.
        SwingUtilities.invokeAndWait(() -> { });
        // Loading the file afresh shows what was actually saved, which must hold the results of
        // both tasks.
        Partner stored = ((LinkAssistantProject) app.getProjectLoaderSaverManager().loadProject(new ProjectLocation(file))).getPartners().getPartner(0);
        assertEquals("Garden tools", stored.getLinkInfo().getName());
        assertEquals(ScanStatus.DOFOLLOW, stored.getScanStatus());
    }
}
