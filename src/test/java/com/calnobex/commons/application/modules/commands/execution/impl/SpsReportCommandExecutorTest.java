/*
 * Saves a project with one linked partner to a file, starts the application, then runs the
 * scheduled report command twice on that file. With a publish folder given, the command writes
 * report.html into it. With no parameters, it mails the report to the server the project's mail
 * settings point to and records the message in the saved project's sent folder.
 */
package com.calnobex.commons.application.modules.commands.execution.impl;

import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The scheduled report of a project file is published into a folder, or mailed to the project's customer. */
class SpsReportCommandExecutorTest {
    /**
     * A GreenMail server that the customer project's mail settings point to; the extension starts
     * and stops it around each test.
     */
    @RegisterExtension
    static final GreenMailExtension server = TestProgram.customerMailServer();

    /**
     * JUnit creates this folder for each test and deletes it afterwards; it holds both the project
     * file and the published report.
     */
    @TempDir
    File dir;

    @Test
    void scheduledReportIsPublishedOrMailed() throws Exception {
        LinkAssistantApplicationController app = TestProgram.create(dir);
        LinkAssistantProject project = TestProgram.customerProject(server);
        Partner partner = project.getPartners().createAndAddPartner();
        partner.getLinkInfo().setDomain(new UnicodeURL("http://partner.test/"));
        // The status name "Linked" is the text the published page and the mail are later searched
        // for.
        partner.setStatus(project.getStatusList().getOrCreate("Linked"));
        File file = new File(dir, "p.lawx");
        // The project is saved first because the command is given only the file's location.
        app.getProjectLoaderSaverManager().save(project, file);
        // invokeAndWait returns only once start has finished on the event thread.
        SwingUtilities.invokeAndWait(app::start);

        File published = new File(dir, "published");
        new SpsReportCommandExecutor(app, new ProjectLocation(file), null,
                Collections.singletonMap(SpsReportCommandExecutor.PUBLISH_FOLDER, published.getPath())).execute(null, null);
        String html = new String(Files.readAllBytes(new File(published, "report.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(html.contains("Linked"), html);

        // With an empty map no folder is set, and the report is mailed instead.
        new SpsReportCommandExecutor(app, new ProjectLocation(file), null, Collections.emptyMap()).execute(null, null);
        assertEquals(1, server.getReceivedMessages().length);
        assertTrue(GreenMailUtil.getWholeMessage(server.getReceivedMessages()[0]).contains("Linked"));
        // The project is loaded again from the file to show that the sent message was saved into
        // it.
        LinkAssistantProject saved = (LinkAssistantProject) app.getProjectLoaderSaverManager().loadProject(new ProjectLocation(file));
        assertEquals(1, saved.getMail().getSentFolder().getMessages().size());
    }
}
