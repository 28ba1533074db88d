/*
 * Checks two string keys of the categories module. It then shows a real yes/no option pane from a
 * background thread, finds it among the open windows, and answers Yes on the event thread. Finally
 * it reads the boolean the showing call returned.
 */
package com.calnobex.commons.application.localization;

import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneIconStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.linkexchange.modules.categories.util.CategoryStringKey;

import org.junit.jupiter.api.Test;

import java.awt.Window;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LocalizedOptionPaneTest {

    @Test
    void aMissingTextGivesItsKeyAndAHiddenKeyGivesNothing() {
        // A key with no text in the bundle gives back the key itself, even with a parameter set.
        assertEquals("category.count", new CategoryStringKey("category.count").withKey("n", "2").getString());
        assertEquals("", CategoryStringKey.MENU_EDIT_CATEGORY.getString());
    }

    @Test
    void aYesNoPaneIsReallyShownAndAnswersWithTheButtonPressed() throws Exception {
        // the categories page asks this way before it removes categories
        BundleOptionPaneIconStringKeySet keys = new BundleOptionPaneIconStringKeySet(
                new CategoryStringKey("").createExtension(new StringKeyStorage.Fixed("", "2")));
        // The pane is modal and blocks its caller, so it is shown from its own thread inside a
        // FutureTask that keeps the answer.
        FutureTask<Boolean> answer = new FutureTask<>(() -> LocalizedOptionPane.showYesNoOptionDialog(null, keys, JOptionPane.QUESTION_MESSAGE));
        new Thread(answer).start();
        JOptionPane pane = null;
        // Polls every 50 ms, up to 400 times (about 20 seconds), for a showing dialog whose first
        // content component is an option pane.
        for (int i = 0; i < 400 && pane == null; i++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                }
            }
        }
        assertEquals("", pane.getMessage());
        JOptionPane shown = pane;
        // Setting the pane's value to YES_OPTION closes it as if Yes were pressed. This is done on
        // the event thread because the pane is a Swing component.
        SwingUtilities.invokeAndWait(() -> shown.setValue(JOptionPane.YES_OPTION));
        // Pressing Yes makes the call return true.
        assertTrue(answer.get(5, TimeUnit.SECONDS));
    }
}
