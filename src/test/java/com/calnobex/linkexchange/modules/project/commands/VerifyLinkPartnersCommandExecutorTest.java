package com.calnobex.linkexchange.modules.project.commands;

import com.calnobex.commons.application.modules.scheduler.ScheduledTask;
import com.calnobex.commons.application.modules.scheduler.Scheduler;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.model.scheduler.alerts.conditions.Condition;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.scheduler.alerts.conditions.LinkAssistantAlertConditions;
import com.calnobex.linkexchange.util.LinkAssistantParameters;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** J40: a scheduled verify task runs at its time on the open project's file and updates the partner's scan result. */
class VerifyLinkPartnersCommandExecutorTest {
    @TempDir
    File dir;

    @Test
    void scheduledVerifyUpdatesScanResultAtItsTime() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = "<html><body><a href=\"http://mysite.test/\">My site</a></body></html>".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            LinkAssistantApplicationController app = new LinkAssistantApplicationController(new LinkAssistantParameters(new File(dir, "la.properties")));
            LinkAssistantProject project = (LinkAssistantProject) app.getProjectFactory().create();
            project.setProjectUrl(new UnicodeURL("http://mysite.test/"));
            String site = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            Partner partner = project.getPartners().createAndAddPartner();
            partner.getLinkInfo().setDomain(new UnicodeURL(site));
            partner.getBacklinkInfo().setDomain(new UnicodeURL(site + "links.html"));
            File file = new File(dir, "p.lawx");
            app.getProjectLoaderSaverManager().save(project, file);
            LinkAssistantProject[] open = new LinkAssistantProject[1];
            SwingUtilities.invokeAndWait(() -> {
                app.start();
                try {
                    open[0] = (LinkAssistantProject) app.getProjectsTab().openProject(file).getProject();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });

            // the program picks this executor by the command's name, which is hidden (empty) in this tree
            AtomicLong ranAt = new AtomicLong();
            Scheduler scheduler = new Scheduler(task -> {
                ranAt.set(System.currentTimeMillis());
                SwingUtilities.invokeLater(() -> new VerifyLinkPartnersCommandExecutor(app, task.getProjectLocation(),
                        task.getSettings(), task.getParameters()).execute(null, null));
            });
            ScheduledTaskSettings settings = new ScheduledTaskSettings();
            settings.setCommand(LinkAssistantCommand.VERIFY_LINK_PARTNERS);
            settings.setAlertConditions(new LinkAssistantAlertConditions(new Condition(true, 1), new Condition(true, 1)));
            long at = System.currentTimeMillis() + 700;
            scheduler.addTask(new ScheduledTask(settings, new ProjectLocation(file), new HashMap<>(), at, 0));

            Partner verified = open[0].getPartners().getPartner(0);
            long deadline = System.currentTimeMillis() + 15_000;
            ScanStatus[] status = new ScanStatus[1];
            while (status[0] != ScanStatus.DOFOLLOW && System.currentTimeMillis() < deadline) {
                Thread.sleep(100);
                ThreadSafeUtil.invokeAndWait(() -> status[0] = verified.getScanStatus());
            }
            assertEquals(ScanStatus.DOFOLLOW, status[0]);
            assertTrue(ranAt.get() >= at, "ran before its time");
        } finally {
            server.stop(0);
        }
    }
}
