/*
 * Opens the mail templates editor from the menu bar on a project whose list holds exactly two
 * templates, one with type 1 and one with CUSTOM_TYPE. It selects both, presses Remove, expects an
 * error message box rather than a confirmation, dismisses it and checks the list is unchanged.
 * Clicks that can open modal boxes are queued with invokeLater so the test thread can wait for the
 * window.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.application.modules.io.email.data.MailTemplatesList;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.mail.views.MailTemplatesPanelView;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import com.calnobex.linkexchange.modules.project.views.LinkAssistantMenuBarView;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import static com.calnobex.commons.mvc.controllers.SwingDriver.awaitWindow;
import static com.calnobex.commons.mvc.controllers.SwingDriver.button;
import static com.calnobex.commons.mvc.controllers.SwingDriver.dismissMessage;
import static com.calnobex.commons.mvc.controllers.SwingDriver.find;
import static com.calnobex.commons.mvc.controllers.SwingDriver.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** From the menu bar's mail templates item: a default mail template cannot be removed from the list (the user is told so). */
class MailTemplatesPanelControllerTest {
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @TempDir
    File dir;

    @Test
    void aDefaultTemplateIsNotRemoved() throws Exception {
        LinkAssistantProject project = TestProgram.project("http://my.site.example/");
        MailTemplatesList templates = project.getMail().getMailTemplatesList();
        // Emptied first so the list holds only the two templates made here and the selection of
        // rows 0 to 1 covers exactly them.
        templates.clear();
        MailTemplate standard = new MailTemplate(templates, "Standard", "Hello", "Text", 1);
        MailTemplate custom = new MailTemplate(templates, "Mine", "Hello", "Text", MailTemplate.CUSTOM_TYPE);
        templates.add(standard);
        templates.add(custom);
        program.open(dir, project);
        SwingUtilities.invokeLater(((LinkAssistantMenuBarView) ((JFrame) program.app.getWindowView()).getJMenuBar()).getEditMailTemplatesMenuItem()::doClick);
        // The dialog is found once the templates view in it is on screen.
        Window dialog = awaitWindow(w -> find(w, MailTemplatesPanelView.class, v -> v.isShowing()) != null);
        MailTemplatesPanelView list = find(dialog, MailTemplatesPanelView.class, null);

        // Both are selected, so the remove action meets the type 1 template together with the
        // custom one.
        onEdt(() -> list.getList().setSelectionInterval(0, 1));
        SwingUtilities.invokeLater(() -> button(list, "Remove").doClick());
        JOptionPane box = find(awaitWindow(w -> w instanceof JDialog && find(w, JOptionPane.class, null) != null), JOptionPane.class, null);
        assertEquals(JOptionPane.ERROR_MESSAGE, box.getMessageType()); // told, not asked to confirm
        dismissMessage();
        // An empty task on the event thread: once it runs, the events queued before it, including
        // the remove handler's, have been handled.
        onEdt(() -> { });
        // Neither template was removed, not even the custom one selected with it, and the order is
        // kept.
        assertEquals(List.of(standard, custom), templates.getList());
    }
}
