package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantExpertOptionsContainerPanelController;
import com.calnobex.linkexchange.modules.prospects.controllers.ProspectStatusAndTagsPanelController;

/** The status and tags of the found prospects, with the "expert options" tick that adds the handling settings page. */
public class ResearchProspectStatusAndTagsContainerPanelController extends LinkAssistantExpertOptionsContainerPanelController<ProspectStatusAndTagsPanelController> {

    public ResearchProspectStatusAndTagsContainerPanelController() {
        super(ProspectStatusAndTagsPanelController.class, ResearchProspectStatusAndTagsContainerPanelController.class.getName());
    }
}
