package com.calnobex.linkexchange.modules.status.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.StatusList;
import com.calnobex.linkexchange.data.providers.StatusInfosProvider;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/** J11: removing a status the prospects have moves them to the status the user picks instead. */
class RemoveStatusDialogControllerTest {

    static class Host extends PanelController implements ProjectInfoProvider<LinkAssistantProject>, StatusInfosProvider {
        final LinkAssistantProject project = new LinkAssistantProject();
        Status[] removed;

        @Override
        protected LocalizedPanel createView() {
            return new LocalizedPanel();
        }

        @Override
        public LinkAssistantProject getProject() {
            return project;
        }

        @Override
        public Status[] getStatuses() {
            return removed;
        }
    }

    private static JComboBox<?> findComboBox(Container container) {
        for (Component c : container.getComponents()) {
            JComboBox<?> found = c instanceof JComboBox ? (JComboBox<?>) c : c instanceof Container ? findComboBox((Container) c) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void prospectsOfARemovedStatusGetTheChosenOne() throws Exception {
        Host host = new Host();
        StatusList statuses = host.project.getStatusList();
        Status agreed = statuses.addStatus("Agreed", 1);
        Status old = statuses.addStatus("Old", 0);
        Status waiting = statuses.addStatus("Waiting", 0);
        Partner partner = host.project.getPartners().createPartner();
        partner.setStatus(old);
        host.removed = new Status[] {old};

        RemoveStatusDialogController dialog = host.createDialog(RemoveStatusDialogController.class);
        var shown = SwingDriver.showLater(dialog);
        JComboBox<?> replacement = findComboBox(dialog.getView());
        assertEquals(2, replacement.getItemCount());
        SwingDriver.onEdt(() -> replacement.setSelectedItem(waiting));
        SwingDriver.onEdt(() -> dialog.close(true));

        assertEquals(DialogController.OK, shown.get());
        assertSame(waiting, partner.getStatus());
        assertEquals(2, statuses.size());
        assertSame(agreed, statuses.get(0));
    }
}
