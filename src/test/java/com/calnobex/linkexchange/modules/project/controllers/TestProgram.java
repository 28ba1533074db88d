package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.project.controllers.newwizard.LinkAssistantAddProjectDialogController;
import com.calnobex.linkexchange.util.LinkAssistantParameters;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import standin.WebServices;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * The program as a test runs it: its settings in the test's folder, started with a project open in its projects tab,
 * its searches answered by the stand-in web service. After each test the project is saved, the program exits and the
 * web service stops.
 */
public class TestProgram implements AfterEachCallback {
    public LinkAssistantApplicationController app;
    public LinkAssistantProjectPanelController panel;
    private File dir;
    private WebServices services;

    /** The program on a settings file in the folder, not started. */
    public static LinkAssistantApplicationController create(File dir) {
        return new LinkAssistantApplicationController(new LinkAssistantParameters(new File(dir, "la.properties")));
    }

    /** A project of the site with the new-project dialog's defaults. */
    public static LinkAssistantProject project(String url) throws Exception {
        LinkAssistantProject project = new LinkAssistantProject();
        project.setProjectUrl(new UnicodeURL(url));
        LinkAssistantAddProjectDialogController.initProject(project);
        return project;
    }

    /** Starts the program on the event thread and opens the project in its projects tab. */
    public LinkAssistantProjectPanelController open(File dir, LinkAssistantProject project) throws Exception {
        this.dir = dir;
        app = create(dir);
        SwingDriver.onEdt(() -> {
            app.start();
            panel = app.getProjectsTab().openProject(project);
        });
        return panel;
    }

    /** Serves the folder of sites through the stand-in web service and points the program's searches at it; gives its port. */
    public int serve(Path pages) throws Exception {
        services = new WebServices(pages.toFile(), "127.0.0.1", 0);
        System.setProperty(SearchEngineList.SERVICES_URL_PROPERTY, "http://127.0.0.1:" + services.getPort());
        return services.getPort();
    }

    /** Writes a page of a site (a folder named by its host) into the folder the stand-in web service serves. */
    public static void page(Path pages, String path, String html) throws Exception {
        Path file = pages.resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, "<html><head>" + html.replaceFirst("</title>(<meta[^>]*>)?", "$0</head><body>") + "</body></html>");
    }

    @Override
    public void afterEach(ExtensionContext context) throws Exception {
        if (panel != null) {
            SwingDriver.onEdt(() -> {
                try {
                    app.getProjectsTab().saveProject(panel, new File(dir, "site"));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                app.exit();
            });
        }
        if (services != null) {
            System.clearProperty(SearchEngineList.SERVICES_URL_PROPERTY);
            services.stop();
        }
    }

    /** A mail server on a free port whose one user is the project's customer. */
    public static GreenMailExtension customerMailServer() {
        return new GreenMailExtension(ServerSetup.dynamicPort(new ServerSetup[] {ServerSetupTest.SMTP}))
                .withConfiguration(GreenMailConfiguration.aConfig().withUser("customer@localhost", "customer", "secret"));
    }

    /** A project whose customer is the mail server's user and whose mail goes out through that server. */
    public static LinkAssistantProject customerProject(GreenMailExtension server) throws Exception {
        LinkAssistantProject project = new LinkAssistantProject();
        project.setProjectUrl(new UnicodeURL("http://mysite.test/"));
        project.getReportProjectData().getCustomerInformation().setEmail("customer@localhost");
        MailBoxSettings mail = project.getMail().getMailBoxSettings();
        mail.getSendProtocolSettings().setHost("localhost");
        mail.getSendProtocolSettings().setPort(server.getSmtp().getPort());
        mail.getReceiveProtocolSettings().setUsername("customer");
        mail.getReceiveProtocolSettings().setPassword("secret");
        return project;
    }
}
