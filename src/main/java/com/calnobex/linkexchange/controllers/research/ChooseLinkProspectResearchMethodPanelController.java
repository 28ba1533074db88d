/*
 * Lets the user pick one link prospect research method in a thumbnail component and keeps that
 * choice in the shared LinkProspectResearchProvider. refreshData fills the component with every
 * method and preselects the provider's current one. collectData writes the selection back, so the
 * provider must be reachable through getProvider for both calls.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.thumbnail.DefaultThumbnailModel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.data.LinkProspectResearchMethod;
import com.calnobex.linkexchange.data.providers.LinkProspectResearchProvider;
import com.calnobex.linkexchange.views.research.ChooseLinkProspectResearchMethodPanelView;

public class ChooseLinkProspectResearchMethodPanelController extends PanelController {
   private ChooseLinkProspectResearchMethodPanelView view;

   protected LocalizedPanel createView() {
      this.view = new ChooseLinkProspectResearchMethodPanelView();
      return this.view;
   }

   /**
    * Nothing to set up here; the view comes from createView and its content from refreshData.
    */
   protected void initController() throws Exception {
   }

   protected void refreshData() throws Exception {
      DefaultThumbnailModel model = new DefaultThumbnailModel(LinkProspectResearchMethod.values());
      this.view.getResearchMethodsThumbnailComponent().setModel(model);
      LinkProspectResearchProvider provider = (LinkProspectResearchProvider)this.getProvider(LinkProspectResearchProvider.class);

      // Checked only when assertions are enabled; otherwise a missing provider fails with a
      // NullPointerException two lines down.
      assert provider != null;

      this.view.getResearchMethodsThumbnailComponent().setSelected(provider.getResearchMethod());
   }

   protected void collectData() {
      LinkProspectResearchProvider provider = (LinkProspectResearchProvider)this.getProvider(LinkProspectResearchProvider.class);

      assert provider != null;

      // The cast holds because the model contains only LinkProspectResearchMethod values; if
      // getSelected returns null, null is stored.
      provider.setResearchMethod((LinkProspectResearchMethod)this.view.getResearchMethodsThumbnailComponent().getSelected());
   }
}
