/*
 * Fills a status combo box from the project's status list and keeps the chosen status across
 * refills. refreshData seeds it with getInitialStatus, which subclasses override, and the button
 * opens SelectStatusDialogController and refills the box with its pick.
 */
package com.calnobex.linkexchange.modules.status.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.mvc.controllers.LayoutItemControllerImpl;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.modules.status.views.PartnerStatusPanelView;
import com.calnobex.linkexchange.modules.status.views.StatusListCellRenderer;

import javax.swing.JComboBox;

/** A status chosen from the project's statuses; its button opens the statuses list to pick (or edit) one there. */
public class SelectStatusLayoutItemController extends LayoutItemControllerImpl<PartnerStatusPanelView> {

    @Override
    protected PartnerStatusPanelView createLayoutItem() {
        PartnerStatusPanelView item = new PartnerStatusPanelView();
        // Uses the same renderer class as the editable status list, built with false instead of
        // true.
        item.getStatusComboBox().setRenderer(new StatusListCellRenderer(false));
        item.getStatusButton().addActionListener(e -> {
            SelectStatusDialogController dialog = createDialog(SelectStatusDialogController.class);
            // Only OK changes the selection; the box is refilled at that point, so statuses added
            // in the dialog appear too.
            if (dialog.show() == SelectStatusDialogController.OK) {
                fillStatuses(dialog.getSelectedValue());
            }
        });
        return item;
    }

    @Override
    protected void refreshData() {
        fillStatuses(getInitialStatus());
    }

    /** The status shown first: the first of the project's. */
    protected Status getInitialStatus() {
        return null;
    }

    private void fillStatuses(Status selected) {
        JComboBox<Status> comboBox = getLayoutItem().getStatusComboBox();
        // A given status takes precedence over the box's current item, which is saved before
        // removeAllItems clears it.
        Status current = selected != null ? selected : (Status) comboBox.getSelectedItem();
        comboBox.removeAllItems();
        for (Status status : ((LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject()).getStatusList()) {
            comboBox.addItem(status);
        }
        if (current != null) {
            // JComboBox selects only an item equal to one in its list, so a status no longer in
            // the project leaves the first one selected.
            comboBox.setSelectedItem(current);
        }
    }

    public Status getStatus() {
        return (Status) getLayoutItem().getStatusComboBox().getSelectedItem();
    }
}
