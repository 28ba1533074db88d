/*
 * Opens a project whose single partner has the status Linked in the test program, switches its tab
 * to the reports card on the Swing thread, and polls the visible editor pane until its text
 * mentions Linked. Since that partner is the only one, the report should show a count of 1 and a
 * share of 100.0.
 */
package com.calnobex.linkexchange.report.controllers;

import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;

import java.io.File;

import javax.swing.JEditorPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** From the project's reports tab: the partners report is built from the project's partners and shown (its statuses' counts and shares). */
class LinkAssistantWidgetReportCardControllerTest {
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @TempDir
    File dir;

    @Test
    void reportsTabShowsThePartnersReport() throws Exception {
        LinkAssistantProject project = TestProgram.project("http://my.site.example/");
        Partner partner = project.getPartners().createAndAddPartner();
        partner.getLinkInfo().setDomain(new UnicodeURL("http://partner.test/"));
        partner.setStatus(project.getStatusList().getOrCreate("Linked"));
        LinkAssistantProjectPanelController panel = program.open(dir, project);
        SwingDriver.onEdt(() -> panel.getProjectTabController().activateTab(LinkAssistantWidgetReportCardController.class));
        // A one-slot array lets the Swing lambdas hand the pane's text back to the test thread.
        String[] shown = new String[1];
        SwingDriver.await(() -> {
            try {
                SwingDriver.onEdt(() -> {
                    // Only a pane that is showing counts, so a hidden editor elsewhere in the
                    // panel cannot satisfy the wait.
                    JEditorPane pane = SwingDriver.find(panel.getContainer(), JEditorPane.class, JEditorPane::isShowing);
                    shown[0] = pane == null ? null : pane.getText();
                });
            } catch (Exception e) {
                // The await condition cannot throw checked exceptions, so a failed hop to the
                // Swing thread is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            // Waiting for Linked rather than for any text covers the report being filled in after
            // the pane first appears.
            return shown[0] != null && shown[0].contains("Linked");
        });
        assertTrue(shown[0].contains("Linked 1") && shown[0].contains("100.0"), shown[0]);
    }
}
