/*
 * Drives the partners panel of an opened project to verify two partners' links back against a
 * local page server. It then checks each partner's scan status and the failure handling chosen in
 * the scan dialog. The server answers paths under /linking with an anchor to the project URL and
 * answers any other path with plain text. So one partner links back and the other does not. After
 * the dialog is finished, the test polls on the Swing event thread until both scans end and the
 * failed status is applied.
 */
package com.calnobex.linkexchange.modules.scan.controllers;

import com.calnobex.commons.io.PageServer;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.modules.partners.controllers.PartnersPanelController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;

import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** From the partners table: verifying the selected partners gives each its own result, the link back found or missing; the failed one gets the chosen status and leaves the link page. */
class ScanLinksDialogControllerTest {
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @RegisterExtension
    final PageServer server = new PageServer();
    @TempDir
    File dir;

    @Test
    void verifiesEachSelectedPartnersLinkBack() throws Exception {
        int port = server.serve((host, path) -> "<html><body>" + (path.startsWith("/linking") ? "<a href=\"http://my.site.example/\">My site</a>" : "No links")
                + "</body></html>");
        LinkAssistantProject project = TestProgram.project("http://my.site.example/");
        Partner linking = project.getPartners().createPartner();
        // Both partners share host and port and differ only by path, and the path alone decides
        // what the server returns.
        linking.getLinkInfo().setDomain(new UnicodeURL("http://127.0.0.1:" + port + "/linking/"));
        Partner silent = project.getPartners().createPartner();
        silent.getLinkInfo().setDomain(new UnicodeURL("http://127.0.0.1:" + port + "/silent/"));
        linking.setEnabled(true);
        silent.setEnabled(true);
        Status failed = project.getStatusList().addStatus("Failed", 0);
        PartnersPanelController panel = program.open(dir, project).getProjectTabController().getPartnersPanelController();
        // Rows 0 and 1 select both partners, and the selection is changed on the event thread as
        // Swing requires.
        SwingDriver.onEdt(() -> panel.getTable().setRowSelectionInterval(0, 1));
        // invokeLater leaves the test thread free while the dialog opens, so it can wait for the
        // window instead of blocking on it.
        SwingUtilities.invokeLater(() -> panel.getPanelView().getScanSelectedPartnerMenuItem().doClick());
        Window dialog = SwingDriver.awaitWindow(w -> w instanceof JDialog && SwingDriver.button(w, "wizard.finish") != null);
        SwingDriver.onEdt(() -> {
            // the partners whose check fails get the chosen status and leave the link page
            List<JCheckBox> boxes = SwingDriver.findAll(dialog, JCheckBox.class);
            // Indexes 1 and 3 follow the order of the dialog's check boxes, so a change in its
            // layout moves them.
            boxes.get(1).doClick();
            SwingDriver.findAll(dialog, JComboBox.class).get(0).setSelectedItem(failed);
            boxes.get(3).doClick();
            SwingDriver.button(dialog, "wizard.finish").doClick();
        });
        ScanStatus[] status = new ScanStatus[2];
        SwingDriver.await(() -> {
            try {
                SwingDriver.onEdt(() -> {
                    // Results are read on the event thread, and a partner that has not been
                    // scanned yet reads as null.
                    status[0] = linking.getScanResult() == null ? null : linking.getScanResult().getScanStatus();
                    status[1] = silent.getScanResult() == null ? null : silent.getScanResult().getScanStatus();
                });
            } catch (Exception e) {
                // The polled condition cannot throw checked exceptions, so any exception from
                // onEdt is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            return status[0] != null && status[0] != ScanStatus.NOT_YET_CHECKED && status[1] != null && status[1] != ScanStatus.NOT_YET_CHECKED
                    && silent.getStatus() == failed;
        });
        // The linking page's plain anchor to the project URL gives DOFOLLOW; the silent page,
        // which has no anchor, gives LINK_MISSING.
        assertEquals(ScanStatus.DOFOLLOW, status[0]);
        assertEquals(ScanStatus.LINK_MISSING, status[1]);
        SwingDriver.onEdt(() -> {
            assertFalse(silent.isEnabled());
            assertNotSame(failed, linking.getStatus());
            assertTrue(linking.isEnabled());
        });
    }
}
