/*
 * Opens the mail settings wizard from the menu bar of a running program, fills in a name, an
 * address and a password, and runs its connection test. The address's domain is under .invalid,
 * which DNS reserves and never resolves, so the servers derived from it cannot be reached. The
 * test passes when the wizard shows an error message box, and it then closes that box. Clicks are
 * queued on the event thread because the wizard and the message box are modal.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import com.calnobex.linkexchange.modules.project.views.LinkAssistantMenuBarView;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import static com.calnobex.commons.mvc.controllers.SwingDriver.find;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** From the menu bar: the mail settings wizard's connection test on the servers guessed from the address fails and says so. */
class MailSettingsWizardDialogControllerTest {
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @TempDir
    File dir;

    @Test
    void connectionTestOnTheGuessedServersFails() throws Exception {
        program.open(dir, TestProgram.project("http://my.site.example/"));
        // Queued, not clicked here: the modal wizard would block this thread until it closed.
        SwingUtilities.invokeLater(((LinkAssistantMenuBarView) ((JFrame) program.app.getWindowView()).getJMenuBar()).getMailSettingsMenuItem()::doClick);
        // The wizard is the dialog holding a button named test.
        Window wizard = SwingDriver.awaitWindow(w -> w instanceof JDialog && find(w, AbstractButton.class, b -> "test".equals(b.getName())) != null);
        SwingDriver.onEdt(() -> {
            find(wizard, JTextComponent.class, c -> "name".equals(c.getName())).setText("Bob");
            find(wizard, JTextComponent.class, c -> "email".equals(c.getName())).setText("bob@no-such-host.invalid");
            find(wizard, JTextComponent.class, c -> "password".equals(c.getName())).setText("secret");
        });
        // Queued because the test may open a modal message box over the wizard.
        SwingUtilities.invokeLater(() -> find(wizard, AbstractButton.class, b -> "test".equals(b.getName())).doClick());
        // Excludes the wizard itself, which could also contain a JOptionPane; the box wanted is a
        // separate dialog.
        Window box = SwingDriver.awaitWindow(w -> w instanceof JDialog && w != wizard && find(w, JOptionPane.class, null) != null);
        // An error message, not a plain notice, means the test reported failure.
        assertEquals(JOptionPane.ERROR_MESSAGE, find(box, JOptionPane.class, null).getMessageType());
        // Closed on the event thread so the running program does not keep a modal box open.
        SwingDriver.onEdt(box::dispose);
    }
}
