/*
 * Removes one status through the remove-status dialog and checks that its partner moves to the
 * replacement picked in the combo box.
 */
package com.calnobex.linkexchange.modules.status.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.StatusList;
import com.calnobex.linkexchange.data.providers.StatusInfosProvider;
import com.calnobex.linkexchange.modules.project.controllers.ProjectHost;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/** Removing a status the prospects have moves them to the status the user picks instead. */
class RemoveStatusDialogControllerTest {

    /**
     * The host doubles as the status provider, answering getStatuses with whatever removed holds.
     */
    static class Host extends ProjectHost implements StatusInfosProvider {
        Status[] removed;

        @Override
        public Status[] getStatuses() {
            return removed;
        }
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
        // Old is the status to remove, and it is set before the dialog is created.
        host.removed = new Status[] {old};

        RemoveStatusDialogController dialog = host.createDialog(RemoveStatusDialogController.class);
        // showLater returns a future that completes with the dialog's result, and get() below
        // waits on it.
        var shown = SwingDriver.showLater(dialog);
        JComboBox<?> replacement = SwingDriver.find(dialog.getView(), JComboBox.class, null);
        // Of the three statuses, the two that are left (Agreed and Waiting) are offered; Old
        // itself is not.
        assertEquals(2, replacement.getItemCount());
        SwingDriver.onEdt(() -> replacement.setSelectedItem(waiting));
        SwingDriver.onEdt(() -> dialog.close(true));

        assertEquals(DialogController.OK, shown.get());
        assertSame(waiting, partner.getStatus());
        // Three statuses less the removed one leave two, with Agreed still first.
        assertEquals(2, statuses.size());
        assertSame(agreed, statuses.get(0));
    }
}
