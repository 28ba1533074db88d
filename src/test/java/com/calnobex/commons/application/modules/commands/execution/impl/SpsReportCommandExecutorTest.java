package com.calnobex.commons.application.modules.commands.execution.impl;

import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.util.LinkAssistantParameters;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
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

/** J40: the scheduled report of a project file is published into a folder, or mailed to the project's customer. */
class SpsReportCommandExecutorTest {
    @RegisterExtension
    static final GreenMailExtension server = new GreenMailExtension(ServerSetup.dynamicPort(new ServerSetup[] {ServerSetupTest.SMTP}))
            .withConfiguration(GreenMailConfiguration.aConfig().withUser("customer@localhost", "customer", "secret"));

    @TempDir
    File dir;

    @Test
    void scheduledReportIsPublishedOrMailed() throws Exception {
        LinkAssistantApplicationController app = new LinkAssistantApplicationController(new LinkAssistantParameters(new File(dir, "la.properties")));
        LinkAssistantProject project = (LinkAssistantProject) app.getProjectFactory().create();
        project.setProjectUrl(new UnicodeURL("http://mysite.test/"));
        project.getReportProjectData().getCustomerInformation().setEmail("customer@localhost");
        Partner partner = project.getPartners().createAndAddPartner();
        partner.getLinkInfo().setDomain(new UnicodeURL("http://partner.test/"));
        partner.setStatus(project.getStatusList().getOrCreate("Linked"));
        MailBoxSettings mail = project.getMail().getMailBoxSettings();
        mail.getSendProtocolSettings().setHost("localhost");
        mail.getSendProtocolSettings().setPort(server.getSmtp().getPort());
        mail.getReceiveProtocolSettings().setUsername("customer");
        mail.getReceiveProtocolSettings().setPassword("secret");
        File file = new File(dir, "p.lawx");
        app.getProjectLoaderSaverManager().save(project, file);
        SwingUtilities.invokeAndWait(app::start);

        File published = new File(dir, "published");
        new SpsReportCommandExecutor(app, new ProjectLocation(file), null,
                Collections.singletonMap(SpsReportCommandExecutor.PUBLISH_FOLDER, published.getPath())).execute(null, null);
        String html = new String(Files.readAllBytes(new File(published, "report.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(html.contains("Linked"), html);

        new SpsReportCommandExecutor(app, new ProjectLocation(file), null, Collections.emptyMap()).execute(null, null);
        assertEquals(1, server.getReceivedMessages().length);
        assertTrue(GreenMailUtil.getWholeMessage(server.getReceivedMessages()[0]).contains("Linked"));
        LinkAssistantProject saved = (LinkAssistantProject) app.getProjectLoaderSaverManager().loadProject(new ProjectLocation(file));
        assertEquals(1, saved.getMail().getSentFolder().getMessages().size());
    }
}
