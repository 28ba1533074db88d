/*
 * Opens a project with one prospect whose site is a local PageServer page, selects it in the
 * partners table and opens the update dialog from the Update menu item. The dialog is located by
 * its "ok" button. On the event thread every button is checked to be on screen, the page-info and
 * contact groups are ticked, and OK is pressed. The prospect's name and e-mail are then polled
 * until both are set, and they are compared with the page's title and address.
 */
package com.calnobex.linkexchange.modules.datagroup.controllers;

import com.calnobex.commons.io.PageServer;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.controllers.PartnersPanelController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;

import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** From the partners table: the update dialog's page-info and contact groups fill the selected prospect's title and e-mail from its site. */
class UpdateProspectsDataGroupsDialogControllerTest {
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @RegisterExtension
    final PageServer server = new PageServer();
    @TempDir
    File dir;

    @Test
    void pageInfoAndContactsOfTheSelectedProspect() throws Exception {
        // Every host and path gets the same page, so the prospect's site is answered whatever path
        // it is fetched with.
        int port = server.serve((host, path) -> "<html><head><title>Garden tools</title></head><body>Write to info@garden.test</body></html>");
        LinkAssistantProject project = TestProgram.project("http://my.site.example/");
        Partner partner = project.getPartners().createPartner();
        partner.getLinkInfo().setDomain(new UnicodeURL("http://127.0.0.1:" + port + "/"));
        PartnersPanelController panel = program.open(dir, project).getProjectTabController().getPartnersPanelController();
        SwingDriver.onEdt(() -> panel.getTable().setRowSelectionInterval(0, 0));
        SwingUtilities.invokeLater(() -> panel.getPanelView().getUpdatePartnersMenuItem().doClick());
        // The update dialog is told apart from other dialogs by having a button named "ok".
        Window dialog = SwingDriver.awaitWindow(w -> w instanceof JDialog && named(w, "ok") != null);
        // wider than the screen, the dialog is cut to it with every button (OK, each group's settings) on it
        SwingDriver.onEdt(() -> {
            for (AbstractButton button : SwingDriver.findAll(dialog, AbstractButton.class)) {
                // A button's text serves as the failure message, so the button that falls off the
                // screen can be identified.
                assertTrue(SwingDriver.onScreen(button), button.getText());
            }
            named(dialog, "dataGroup.PAGE_INFO").setSelected(true);
            named(dialog, "dataGroup.CONTACT_INFO").setSelected(true);
            named(dialog, "ok").doClick();
        });
        String[] found = new String[2];
        // Both fields are read on the event thread, and the poll waits until both are non-null,
        // since the update finishes after the dialog has closed.
        SwingDriver.await(() -> {
            try {
                SwingDriver.onEdt(() -> {
                    found[0] = partner.getLinkInfo().getName();
                    found[1] = partner.getEmail();
                });
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return found[0] != null && found[1] != null;
        });
        assertEquals("Garden tools", found[0]);
        assertEquals("info@garden.test", found[1]);
    }

    /**
     * Finds the first button in the window whose component name is exactly name, or null when
     * there is none.
     */
    private static AbstractButton named(Window window, String name) {
        return SwingDriver.find(window, AbstractButton.class, b -> name.equals(b.getName()));
    }
}
