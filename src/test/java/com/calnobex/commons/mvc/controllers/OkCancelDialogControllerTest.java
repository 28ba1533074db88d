/*
 * Drives a dialog whose content panel copies a text field into the dialog only when the dialog is
 * closed with OK. A cancelled showing leaves the dialog's field null, and a later OK showing
 * stores the text. Each showing runs on the event thread through SwingDriver, while the test waits
 * on the future of its result.
 */
package com.calnobex.commons.mvc.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

class OkCancelDialogControllerTest {

    public static class NameDialog extends OkCancelDialogController {
        String name;

        public NameDialog() {
            super(null, new CommonsStringKey("title"), "nameDialog");
        }

        @Override
        protected void initController() {
            // The panel is given by class, so the dialog builds the controller itself, and the
            // test reaches it through getContentController.
            setContentPane(NamePanel.class);
        }
    }

    public static class NamePanel extends PanelController {
        final JTextField field = new JTextField();

        @Override
        protected LocalizedPanel createView() {
            LocalizedPanel panel = new LocalizedPanel();
            panel.add(field);
            return panel;
        }

        @Override
        protected void collectData() {
            // Runs when the dialog is confirmed and writes into the enclosing NameDialog, found as
            // the panel's provider.
            getNotNullProvider(NameDialog.class).name = field.getText();
        }
    }

    @Test
    void okCollectsThePanelsDataAndCancelLeavesIt() throws Exception {
        NameDialog dialog = new NameDialog();
        var shown = SwingDriver.showLater(dialog);
        NamePanel panel = (NamePanel) dialog.getContentController();
        // Components are touched only through onEdt, which waits until the event thread has
        // applied the change.
        SwingDriver.onEdt(() -> panel.field.setText("first"));
        SwingDriver.onEdt(() -> dialog.close(false));
        assertEquals(DialogController.CANCEL, shown.get());
        assertNull(dialog.name);

        shown = SwingDriver.showLater(dialog);
        NamePanel again = (NamePanel) dialog.getContentController();
        SwingDriver.onEdt(() -> again.field.setText("second"));
        SwingDriver.onEdt(() -> dialog.close(true));
        assertEquals(DialogController.OK, shown.get());
        assertEquals("second", dialog.name);
    }
}
