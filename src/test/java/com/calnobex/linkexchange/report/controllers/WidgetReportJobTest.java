/*
 * Builds the project's second default widget report from five partners with mixed statuses and
 * scan results, and checks the generated HTML for shares and for the absence of NaN. The same
 * graph widget settings object is then previewed alone, retitled, and the full report regenerated
 * to show the edit; that file is published to a folder and mailed through a GreenMail server.
 * Order matters: the retitled file from the second generation is the one published and mailed, so
 * the new title must appear in the received message.
 */
package com.calnobex.linkexchange.report.controllers;

import com.calnobex.commons.application.modules.io.email.util.MailBox;
import com.calnobex.commons.application.modules.report.publish.controllers.CommonPublishReportWizardDialogController;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetReportGenerator;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.io.searchengine.validator.LinkInfoImpl;
import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectServiceImpl;
import com.calnobex.linkexchange.modules.mail.controllers.MailProgressPanelController;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import com.calnobex.linkexchange.report.DefaultWidgetReports;
import com.calnobex.linkexchange.report.settings.PartnersProgressGraphWidgetSettings;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jakarta.mail.internet.MimeMessage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The default partners report of a project, a widget's preview and settings, publishing to a folder and mailing. */
class WidgetReportJobTest {
    /**
     * Static, so one mail server lives through the test and its received messages can be read
     * after sending.
     */
    @RegisterExtension
    static final GreenMailExtension server = TestProgram.customerMailServer();

    @TempDir
    File dir;

    @Test
    void partnersReportIsBuiltPreviewedEditedPublishedAndMailed() throws Exception {
        LinkAssistantApplicationController app = TestProgram.create(dir);
        LinkAssistantProject project = TestProgram.customerProject(server);
        // Three of the five statuses are Linked, so the Linked share is 3 / 5 = 60.0; the 40%
        // checked below likewise matches two partners out of five.
        String[] statuses = {"Contacted", "Linked", "Linked", "Declined", "Linked"};
        ScanStatus[] scans = {ScanStatus.DOFOLLOW, ScanStatus.DOFOLLOW, ScanStatus.NOFOLLOW, ScanStatus.PAGE_NOT_FOUND, null};
        for (int i = 0; i < statuses.length; i++) {
            Partner partner = project.getPartners().createAndAddPartner();
            partner.getLinkInfo().setDomain(new UnicodeURL("http://partner" + i + ".test/"));
            partner.setStatus(project.getStatusList().getOrCreate(statuses[i]));
            // The last partner gets no scan result, so the report must also cope with a partner
            // that was never checked.
            if (scans[i] != null) {
                partner.setScanResult(new PartnerValidatorScanResult(scans[i], new LinkInfoImpl(new UnicodeURL("http://mysite.test/")),
                        new UnicodeURL("http://partner" + i + ".test/links.html")));
            }
        }
        LinkAssistantProjectService service = new LinkAssistantProjectServiceImpl(project, app);
        // Index 1 picks the second default report, the one that holds the partners progress graph
        // used below.
        IWidgetReportSettings report = new DefaultWidgetReports(app.getParameters()).createDefaultWidgetReportSettings().get(1);

        File html = app.getReportGenerator(service, false).generate(report, new File(dir, "report"));
        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("Linked") && text.contains("60.0"), text);
        assertTrue(text.contains("40%"), text);
        assertFalse(text.contains("NaN"), text);

        IWidgetSettings graph = report.getWidgets().stream().filter(w -> w.getType() == WidgetType.PARTNERS_PROGRESS_GRAPH).findFirst().get();
        // The preview report has an empty title and holds only the graph, reusing the main
        // report's colour schema and localization.
        WidgetReportSettingsImpl preview = new WidgetReportSettingsImpl("", report.getColorSchema(), report.getLocalization());
        preview.addWidget(graph);
        new WidgetReportGenerator(app.getWidgetPreviewFactory(service), false).generate(preview, new File(dir, "preview"));
        // Exactly one PNG, since the graph is the only widget in the preview and is drawn as an
        // image.
        assertTrue(new File(dir, "preview").list((d, name) -> name.endsWith(".png")).length == 1);

        ((PartnersProgressGraphWidgetSettings) graph).setTitle("Partners growth");
        // The title set just before reaches this regeneration because the graph settings object is
        // the one held in the report's widget list; the file written here is the one published and
        // mailed below.
        File edited = app.getReportGenerator(service, false).generate(report, new File(dir, "report"));
        assertTrue(new String(Files.readAllBytes(edited.toPath()), StandardCharsets.UTF_8).contains("Partners growth"));

        File published = new File(dir, "published");
        // An anonymous subclass with an instance initializer calls setReportFile and then publish
        // on the controller.
        new CommonPublishReportWizardDialogController() {
            {
                setReportFile(edited);
                publish(published);
            }
        };
        assertTrue(new File(published, edited.getName()).isFile());
        // At least two PNGs must be copied alongside the HTML, the report's images published with
        // it.
        assertTrue(published.list((d, name) -> name.endsWith(".png")).length >= 2);

        // The project's address becomes the sender, which is checked on the received message at
        // the end.
        project.setEmail("seo@my.site.example");
        project.getReportProjectData().getCustomerInformation().setEmail("customer@localhost");
        // The message made here must end up in project.getMail(), the records the SEND operation
        // below works from; exactly one message is then received.
        app.getMailGenerator(project).createMail(edited);
        MailProgressPanelController.MailOperation send = MailProgressPanelController.Mode.SEND.createOperation(new MailBox.MailRecordMailBox(project.getMail(), null));
        send.run();
        // The operation keeps a failure rather than throwing it, so null here means the send went
        // through.
        assertEquals(null, send.getException());
        MimeMessage[] received = server.getReceivedMessages();
        assertEquals(1, received.length);
        assertTrue(GreenMailUtil.getWholeMessage(received[0]).contains("Partners growth"));
        assertEquals("seo@my.site.example", received[0].getFrom()[0].toString());
    }
}
