/*
 * Opens a project in the test program and queues a click on the link-submission settings item of
 * the main frame's menu bar. It then waits for a window in which the link-submission settings page
 * is showing. On the event thread, in one step, it generates a password, reads it from the
 * password field and presses OK. It then waits until the dialog has closed and the project's
 * auto-complete settings hold that same password, which must be 8 characters long.
 */
package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.project.views.LinkAssistantMenuBarView;
import com.calnobex.linkexchange.modules.template.views.LinkSubmissionSettingsPanelView;

import java.awt.Window;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import static com.calnobex.commons.mvc.controllers.SwingDriver.button;
import static com.calnobex.commons.mvc.controllers.SwingDriver.find;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** From the menu bar: the project's settings open at the link-submission page; a link-submission password made there is the project's on OK. */
class LAPreferencesDialogTest {
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @TempDir
    File dir;

    @Test
    void linkSubmissionPasswordIsKeptOnOk() throws Exception {
        LinkAssistantProject project = TestProgram.project("http://my.site.example/");
        program.open(dir, project);
        // The click is queued so the test thread is not held while the settings dialog is open.
        SwingUtilities.invokeLater(((LinkAssistantMenuBarView) ((JFrame) program.app.getWindowView()).getJMenuBar()).getLinkSubmissionSettingsMenuItem()::doClick);
        // Matching on a showing page means the dialog opened at the link-submission page, not
        // merely that it holds one.
        Window dialog = SwingDriver.awaitWindow(w -> find(w, LinkSubmissionSettingsPanelView.class, v -> v.isShowing()) != null);
        LinkSubmissionSettingsPanelView page = find(dialog, LinkSubmissionSettingsPanelView.class, null);
        // A one-element array lets the event-thread lambda hand the generated password back to the
        // test thread.
        String[] password = new String[1];
        SwingDriver.onEdt(() -> {
            page.getGeneratePasswordButton().doClick();
            password[0] = new String(page.getPasswordField().getPassword());
            button(dialog, "OK").doClick();
        });
        // The await covers both the dialog closing and the project holding the password read from
        // the field before OK.
        SwingDriver.await(() -> !dialog.isShowing() && password[0].equals(project.getAutoCompleteSettings().getPassword()));
        assertEquals(8, password[0].length());
    }
}
