package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.modules.prospecting.controller.FindProspectsMainCardController;
import com.calnobex.linkexchange.modules.prospecting.controller.FindProspectsResearchTopPanelController;
import com.calnobex.linkexchange.modules.prospecting.view.FindProspectsPaneView;

/** The find-prospects workspace: the search bar on top and the prospects (table or feed) below. */
public class FindProspectsPaneController extends PanelController {
    private FindProspectsMainCardController mainCardController;

    @Override
    protected LocalizedPanel createView() {
        FindProspectsPaneView view = new FindProspectsPaneView();
        mainCardController = addChildContainerHandler(FindProspectsMainCardController.class, view::addProspectsView);
        addChildContainerHandler(FindProspectsResearchTopPanelController.class, view::addResearchTopView);
        return view;
    }

    /** Shows the prospects as a feed instead of a table, or back; true when the feed shows. */
    public boolean switchView() {
        return mainCardController.switchView();
    }
}
