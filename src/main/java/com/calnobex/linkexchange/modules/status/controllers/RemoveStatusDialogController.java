/*
 * Takes the statuses to remove from a StatusInfosProvider. refreshData fills the replacement box
 * with every other project status, and collectData hands the removed ones, all partners and the
 * chosen replacement to StatusList.delete.
 */
package com.calnobex.linkexchange.modules.status.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.providers.StatusInfosProvider;
import com.calnobex.linkexchange.modules.status.util.StatusStringKey;
import com.calnobex.linkexchange.modules.status.views.RemoveStatusPanelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Removes statuses that prospects have: the user picks the status those prospects get instead. */
public class RemoveStatusDialogController extends OkCancelDialogController {

    private ReplacementPanelController panel;

    public RemoveStatusDialogController() {
        super(null, new StatusStringKey("removeStatus"), "RemoveStatusDialog");
    }

    @Override
    protected void initController() {
        panel = setContentPane(ReplacementPanelController.class);
    }

    @Override
    protected void refreshData() {
        List<Status> removed = Arrays.asList(getNotNullProvider(StatusInfosProvider.class).getStatuses());
        panel.view.getStatusesComboBox().removeAllItems();
        for (Status status : getProject().getStatusList()) {
            // contains uses equals, so a status is left out when it equals any status being
            // removed.
            if (!removed.contains(status)) {
                // If every status is being removed, the box stays empty and the replacement read
                // in collectData is null.
                panel.view.getStatusesComboBox().addItem(status);
            }
        }
    }

    @Override
    protected void collectData() {
        // Copied into an ArrayList so that delete receives a resizable list rather than the
        // fixed-size view Arrays.asList gives over the provider's array.
        List<Status> removed = new ArrayList<>(Arrays.asList(getNotNullProvider(StatusInfosProvider.class).getStatuses()));
        LinkAssistantProject project = getProject();
        project.getStatusList().delete(removed, project.getPartners().getList(), (Status) panel.view.getStatusesComboBox().getSelectedItem());
    }

    private LinkAssistantProject getProject() {
        return (LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
    }

    /** The choice of the replacing status. */
    public static class ReplacementPanelController extends PanelController {
        /**
         * Created together with the controller, so createView returns this same view, and
         * refreshData and collectData reach its box through it.
         */
        private final RemoveStatusPanelView view = new RemoveStatusPanelView();

        @Override
        protected LocalizedPanel createView() {
            return view;
        }
    }
}
