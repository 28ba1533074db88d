/*
 * Starts the program, opens the new-project dialog from the projects tab and drives its domain
 * page directly. An empty website field must fail validation, while the URL of a page served by
 * PageServer on this machine must pass. After both collectData calls the dialog's project is
 * checked for the URL and for its defaults: seven statuses, one subcategory under the root
 * category, and non-custom mail templates whose types come in a fixed order.
 */
package com.calnobex.linkexchange.modules.project.controllers.newwizard;

import com.calnobex.commons.application.modules.linkinfo.views.EnterProjectDomainPanelView;
import com.calnobex.commons.io.PageServer;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** The new-project page refuses an empty domain and checks a site over HTTP; the project gets its defaults (statuses, a category, the eight default mail templates). */
class LinkAssistantAddProjectDialogControllerTest {
    /**
     * Registered as an extension; its serve call returns the port it listens on, which is used to
     * build the site URL.
     */
    @RegisterExtension
    final PageServer server = new PageServer();
    @TempDir
    File dir;

    @Test
    void newProjectForASiteOnThisMachine() throws Exception {
        String site = "http://127.0.0.1:" + server.serve((host, path) -> "<html><head><title>Site</title></head><body>links</body></html>") + "/";
        LinkAssistantApplicationController app = TestProgram.create(dir);
        SwingUtilities.invokeAndWait(() -> {
            app.start();
            LinkAssistantAddProjectDialogController dialog = app.getProjectsTab().createDialog(LinkAssistantAddProjectDialogController.class);
            EnterProjectDomainPanelController page = dialog.setContentPane(EnterProjectDomainPanelController.class);
            EnterProjectDomainPanelView view = (EnterProjectDomainPanelView) page.getContainer();
            view.getWebsiteTextField().setText("");
            // validate signals the empty field by throwing ValidationException, not by returning a
            // flag.
            assertThrows(ValidationException.class, page::validate);
            view.getWebsiteTextField().setText(site);
            // A ValidationException here is turned into an AssertionError because the Runnable
            // cannot throw checked exceptions.
            try {
                page.validate();
            } catch (ValidationException e) {
                throw new AssertionError(e);
            }
            // The page's data is collected before the dialog's, and the project is read only after
            // both calls.
            page.collectData();
            dialog.collectData();
            LinkAssistantProject project = (LinkAssistantProject) dialog.getProject();
            assertEquals(site, project.getProjectUrl().toString());
            assertEquals(7, project.getStatusList().size());
            assertEquals(1, project.getRootCategory().getSubcategories().size());
            List<Integer> types = new ArrayList<>();
            // Each template must be a built-in one; its type is recorded so the order can be
            // compared in one go.
            for (int i = 0; i < project.getMail().getMailTemplatesList().size(); i++) {
                assertFalse(project.getMail().getMailTemplatesList().get(i).isCustom());
                types.add(project.getMail().getMailTemplatesList().get(i).getType());
            }
            // List equality checks order and repeats, so 6 and 1 must each appear twice, in
            // exactly these places.
            assertEquals(List.of(5, 6, 6, 1, 1, 2, 3, 4), types);
            app.exit();
        });
    }
}
