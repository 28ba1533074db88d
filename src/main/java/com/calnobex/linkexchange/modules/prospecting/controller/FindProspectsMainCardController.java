/*
 * Switches between two cards that show the found prospects, a table card and a split-pane feed
 * card, according to the workspace's feed-mode flag. refreshData applies the stored flag as it is.
 * switchView first flips and stores the flag, then applies it. When one card replaces the other,
 * the first visible prospect of the outgoing card is captured and the incoming card is scrolled to
 * it.
 */
package com.calnobex.linkexchange.modules.prospecting.controller;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.service.ProspectingWorkspaceService;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;

public class FindProspectsMainCardController extends CardController {

    @Override
    protected void initController() {

    }

    @Override
    protected void refreshData() {
        boolean viewMode = getWorkspaceService2().isFeedMode();
        updateActiveCard(viewMode);
    }

    private void updateActiveCard(boolean feedMode) {
        if (feedMode) {
            // Scrolling is carried over only when the table card is the active one; any other
            // active controller, including the feed card itself, just gets the feed card shown.
            PresentationController activeController = getActiveController();
            if (activeController instanceof FindProspectsTablePanelController) {
                FindProspectsTablePanelController activeTableController = (FindProspectsTablePanelController)activeController;

                // The row must be read before showCard, since afterwards the active controller is
                // the new card.
                TableProspect selectedProspect = activeTableController == null ? null : activeTableController.getFirstVisibleRow();
                FindProspectsRootSplitPaneCardController feedController = showCard(FindProspectsRootSplitPaneCardController.class);
                // When the table has no visible row, for example an empty list, the feed card is
                // shown without scrolling.
                if (selectedProspect != null) {
                    feedController.scrollToRow(selectedProspect);
                }
            } else {
                showCard(FindProspectsRootSplitPaneCardController.class);
            }
        } else {
            PresentationController activeController = getActiveController();
            // Same hand-over in the other direction: the feed card's top visible prospect becomes
            // the table's scroll target.
            if (activeController instanceof FindProspectsRootSplitPaneCardController) {
                FindProspectsRootSplitPaneCardController activeRootSplitPaneCardController = (FindProspectsRootSplitPaneCardController)activeController;
                TableProspect topVisibleProspect = activeRootSplitPaneCardController == null ? null : activeRootSplitPaneCardController.getFirstVisibleRow();
                FindProspectsTablePanelController table = showCard(FindProspectsTablePanelController.class);
                if (topVisibleProspect != null) {
                    table.scrollToRow(topVisibleProspect);
                }
            } else {
                showCard(FindProspectsTablePanelController.class);
            }
        }
    }

    public boolean switchView() {
        ProspectingWorkspaceService workspaceService = getWorkspaceService2();
        // The flag is stored before the card changes, so a later refreshData shows the same card;
        // starting from table mode, this returns true and shows the feed card.
        boolean newFeedMode = !workspaceService.isFeedMode();
        workspaceService.setFeedMode(newFeedMode);
        updateActiveCard(newFeedMode);
        return newFeedMode;
    }

    private ProspectingWorkspaceService getWorkspaceService2() {
        // The cast requires the provider's project service to be a LinkAssistantProjectService;
        // any other type throws ClassCastException here.
        return ((LinkAssistantProjectService)this.getNotNullProvider(ProjectServiceProvider.class).getProjectService()).getProspectingService().getWorkspaceService();
    }
}
