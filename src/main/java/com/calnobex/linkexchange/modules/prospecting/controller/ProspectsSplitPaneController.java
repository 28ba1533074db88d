/*
 * Fixes the two sides of the split pane to the feed controller and the preview controller, and
 * leaves orientation and resize weight to subclasses. getLeftTopController exposes the feed with
 * its own type.
 */
package com.calnobex.linkexchange.modules.prospecting.controller;

import com.calnobex.commons.mvc.controllers.SplitPaneCardController;
import com.calnobex.linkexchange.modules.prospecting.browser.ProspectsPreviewPanelController;

/** The feed beside the preview of the selected prospect's page. */
public abstract class ProspectsSplitPaneController extends SplitPaneCardController<ProspectsListPaneController, ProspectsPreviewPanelController> {

    protected ProspectsSplitPaneController(int orientation, double resizeWeight) {
        super(orientation, resizeWeight, ProspectsListPaneController.class, ProspectsPreviewPanelController.class);
    }

    public ProspectsListPaneController getLeftTopController() {
        return getLeftTopContentController();
    }
}
