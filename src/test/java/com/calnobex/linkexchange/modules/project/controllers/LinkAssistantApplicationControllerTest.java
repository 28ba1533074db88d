/*
 * Opens a project through the TestProgram extension and checks the program's main window on the
 * event thread. The frame must be showing, with a LinkAssistantMenuBarView as its menu bar and a
 * CommonToolBarView in its content pane. The project panel must be showing, hold a tabbed pane of
 * five tabs, and contain a button with the given label.
 */
package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.commons.application.views.CommonToolBarView;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.linkexchange.modules.project.views.LinkAssistantMenuBarView;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import static com.calnobex.commons.mvc.controllers.SwingDriver.button;
import static com.calnobex.commons.mvc.controllers.SwingDriver.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The program starts into its main window (menu bar, toolbar); a project opens in a tab with its module tabs and the order-licence banner. */
class LinkAssistantApplicationControllerTest {
    /**
     * Registered as an extension so that, after the test, its afterEach saves the open project
     * into dir and exits the program.
     */
    @RegisterExtension
    final TestProgram program = new TestProgram();
    /**
     * JUnit creates this folder for the test and deletes it afterwards; the settings file and the
     * saved project go into it.
     */
    @TempDir
    File dir;

    @Test
    void startsIntoTheMainWindow() throws Exception {
        LinkAssistantProjectPanelController panel = program.open(dir, TestProgram.project("http://my.site.example/"));
        // The checks read Swing components, so they are handed to SwingDriver.onEdt to run on the
        // event dispatch thread.
        SwingDriver.onEdt(() -> {
            JFrame frame = (JFrame) program.app.getWindowView();
            assertTrue(frame.isShowing());
            assertTrue(frame.getJMenuBar() instanceof LinkAssistantMenuBarView);
            assertNotNull(find(frame.getContentPane(), CommonToolBarView.class, null));
            assertTrue(panel.getContainer().isShowing());
            // find with a null filter gives a JTabbedPane inside the project panel; 5 is the tab
            // count a freshly opened project must show.
            assertEquals(5, find(panel.getContainer(), JTabbedPane.class, null).getTabCount());
            assertNotNull(button(panel.getContainer(), "\u2192"));
        });
    }
}
