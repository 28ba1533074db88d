package com.calnobex.linkexchange.modules.status.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Status;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** J11: a new status gets a name no other status has (a taken one is refused) and is a custom one. */
class AddEditStatusDialogControllerTest {

    static class Host extends PanelController implements ProjectInfoProvider<LinkAssistantProject> {
        final LinkAssistantProject project = new LinkAssistantProject();

        @Override
        protected LocalizedPanel createView() {
            return new LocalizedPanel();
        }

        @Override
        public LinkAssistantProject getProject() {
            return project;
        }
    }

    private static JTextField findField(Container container) {
        for (Component c : container.getComponents()) {
            JTextField found = c instanceof JTextField ? (JTextField) c : c instanceof Container ? findField((Container) c) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void newStatusNeedsAFreeNameAndIsCustom() throws Exception {
        Host host = new Host();
        host.project.getStatusList().addStatus("Agreed", 1);
        AddEditStatusDialogController dialog = host.createDialog(AddEditStatusDialogController.class);
        CompletableFuture<Status> added = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> added.complete(dialog.showInAddMode()));
        SwingDriver.await(() -> dialog.getView() != null && dialog.getView().isShowing());

        JTextField name = findField(dialog.getView());
        SwingDriver.onEdt(() -> name.setText("agreed"));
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
