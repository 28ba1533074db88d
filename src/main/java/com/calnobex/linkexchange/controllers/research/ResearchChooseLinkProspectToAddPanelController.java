/*
 * Adapts the shared prospect-selection panel to research results, adjusting the display to the
 * research method that was used.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.linkexchange.controllers.ChooseLinkProspectToAddPanelController;
import com.calnobex.linkexchange.data.LinkProspectResearchMethod;
import com.calnobex.linkexchange.data.providers.LinkProspectResearchProvider;
import com.calnobex.linkexchange.util.LinkProspectResearchMethodDescription;

public class ResearchChooseLinkProspectToAddPanelController extends ChooseLinkProspectToAddPanelController {
    @Override
    protected void refreshData() throws Exception {
        // The base refresh runs first, so the view and its table are ready before they are
        // adjusted below.
        super.refreshData();

        LinkProspectResearchProvider provider = getProvider(LinkProspectResearchProvider.class);
        assert provider != null;

        LinkProspectResearchMethod researchMethod = provider.getResearchMethod();
        // The URL renderer changes depending on whether the chosen research method collects
        // snippets, and the tags field is prefilled with the method's localized tag string.
        view.getLinkProspectsTable().updateProspectUrlRenderer(LinkProspectResearchMethodDescription.isCollectSnippet(researchMethod));
        view.getTagsCollectorField().setTagsString(LinkProspectResearchMethodDescription.getTagStringKey(researchMethod).getString());
    }
}
