/*
 * Opens the add-status dialog on a project host, tries a name that is already taken and then a
 * free one, and checks the status that is returned.
 */
package com.calnobex.linkexchange.modules.status.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.modules.project.controllers.ProjectHost;

import java.util.concurrent.CompletableFuture;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** A new status gets a name no other status has (a taken one is refused) and is a custom one. */
class AddEditStatusDialogControllerTest {
    @Test
    void newStatusNeedsAFreeNameAndIsCustom() throws Exception {
        ProjectHost host = new ProjectHost();
        host.project.getStatusList().addStatus("Agreed", 1);
        AddEditStatusDialogController dialog = host.createDialog(AddEditStatusDialogController.class);
        CompletableFuture<Status> added = new CompletableFuture<>();
        // showInAddMode returns the new status only once the dialog closes, so it runs later on
        // the event thread and hands its result to the future.
        SwingUtilities.invokeLater(() -> added.complete(dialog.showInAddMode()));
        SwingDriver.await(() -> dialog.getView() != null && dialog.getView().isShowing());

        JTextField name = SwingDriver.find(dialog.getView(), JTextField.class, null);
        // "agreed" differs from "Agreed" only in case and is still refused.
        SwingDriver.onEdt(() -> name.setText("agreed"));
        // The refusal shows a message that must be dismissed, so the close runs later while the
        // test thread closes the message; the dialog stays open.
        SwingUtilities.invokeLater(() -> dialog.close(true));
        SwingDriver.dismissMessage();
        assertTrue(dialog.getView().isShowing());

        SwingDriver.onEdt(() -> name.setText("Asked twice"));
        SwingDriver.onEdt(() -> dialog.close(true));
        Status status = added.get();
        assertEquals("Asked twice", status.getDescription());
        assertTrue(status.isCustom());
    }
}
