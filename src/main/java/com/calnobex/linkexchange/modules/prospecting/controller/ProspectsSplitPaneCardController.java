/*
 * Places the feed and the preview in a split pane and loads each selected prospect's URL into the
 * preview; a null selection leaves the preview as it is. refreshData restores the divider from the
 * workspace's stored proportion, then binds the divider so later moves are stored back. released
 * unbinds through the shared binder holder.
 */
package com.calnobex.linkexchange.modules.prospecting.controller;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.SplitPaneDividerLocationBinder;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.service.ProspectingWorkspaceService;
import com.calnobex.linkexchange.modules.prospecting.ProspectEventHandler;

/** Loads the selected prospect's page in the preview, and keeps where the divider between them stands. */
public class ProspectsSplitPaneCardController extends ProspectsSplitPaneController {
    /**
     * Holds the divider binder created in refreshData, so released can undo it through
     * Binder.unbind.
     */
    private final BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

    public ProspectsSplitPaneCardController() {
        super(1, 0.5);
    }

    @Override
    protected void initController() {
        getNotNullProvider(ProspectEventHandler.class).addProspectSelectionListener(url -> {
            if (url != null) {
                getRightBottomContentController().loadProspect(url);
            }
        });
    }

    @Override
    protected void refreshData() {
        // The stored proportion is applied before the binder exists. Each divider move after that
        // goes through storeProportional back into the workspace service.
        getSplitPaneView().setProportionalLocation(workspaceService().getProportionBetweenFeedBrowser());
        new SplitPaneDividerLocationBinder(binderHolder, getSplitPaneView()) {
            @Override
            protected void storeProportional(double location) {
                workspaceService().setProportionBetweenFeedBrowser(location);
            }
        };
    }

    @Override
    protected void released() {
        Binder.unbind(binderHolder);
    }

    private ProspectingWorkspaceService workspaceService() {
        return ((LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService())
                .getProspectingService().getWorkspaceService();
    }
}
