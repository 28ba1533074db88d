/*
 * Runs the program twice on the same settings folder. The first run opens a new project, saves it
 * to a file, closes it, reopens it from the first entry of the recent-projects list, compares its
 * URL and status count, then exits. The second run loads the parameters before starting and
 * expects that same file to be open again. Each run does its work inside one invokeAndWait block
 * on the event thread.
 */
package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.linkexchange.data.LinkAssistantProject;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** From the program's start: a project is saved, closed, opened again from the recent list, and reopened at the next start. */
class LinkAssistantProjectsTabControllerTest {
    @TempDir
    File dir;

    @Test
    void saveCloseOpenFromRecentList() throws Exception {
        File file = new File(dir, "site");
        LinkAssistantApplicationController app = TestProgram.create(dir);
        // The whole first run is one event-thread block; checked exceptions from the project calls
        // are rethrown unchecked, since a Runnable cannot throw them.
        SwingUtilities.invokeAndWait(() -> {
            app.start();
            LinkAssistantProjectsTabController tab = app.getProjectsTab();
            try {
                LinkAssistantProject project = TestProgram.project("http://site.example/");
                LinkAssistantProjectPanelController panel = tab.openProject(project);
                tab.saveProject(panel, file);
                // closeProject returns true when the close went ahead; afterwards no project panel
                // may be current.
                assertTrue(tab.closeProject(panel));
                assertNull(tab.getCurrentProjectPanelController());
                // Entry 0 of the recent list must be the file just saved, since that is the only
                // project this run has saved.
                LinkAssistantProjectPanelController again = tab.openProject(new File(tab.getRecentProjects().get(0)));
                assertEquals("http://site.example/", again.getProject().getProjectUrl().toString());
                assertEquals(project.getStatusList().size(), again.getProject().getStatusList().size());
                assertTrue(app.exit());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        LinkAssistantApplicationController next = TestProgram.create(dir);
        // Loads the parameters from the la.properties file in the same dir that the first program
        // used, before start runs.
        next.getParameters().load();
        SwingUtilities.invokeAndWait(() -> {
            next.start();
            // Compares File objects, so the reopened project's database must point at exactly the
            // path saved above.
            assertEquals(file, next.getProjectsTab().getCurrentProjectPanelController().getProject().getDatabase().getFile());
            next.exit();
        });
    }
}
