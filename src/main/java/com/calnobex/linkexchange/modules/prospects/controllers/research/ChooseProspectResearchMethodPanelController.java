/*
 * Wizard page where the user picks one prospect research method from a thumbnail grid. refreshData
 * fills the grid with every ProspectResearchMethod constant and preselects the method held by the
 * shared ProspectResearchProvider. validate refuses the two referral methods while the live plan
 * is expired. collectData writes the selection back to the provider, where
 * ChooseProspectResearchMethodWizardPanelController reads it to pick the next page. createView
 * must run before the other methods, because they all use the view field it sets.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.thumbnail.DefaultThumbnailModel;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.modules.prospects.data.ProspectResearchMethod;
import com.calnobex.linkexchange.modules.prospects.data.providers.ProspectResearchProvider;
import com.calnobex.linkexchange.modules.prospects.views.research.ChooseProspectResearchMethodPanelView;

public class ChooseProspectResearchMethodPanelController extends PanelController {
   private ChooseProspectResearchMethodPanelView view;

   protected LocalizedPanel createView() {
      this.view = new ChooseProspectResearchMethodPanelView();
      return this.view;
   }

   protected void initController() {
   }

   protected void refreshData() throws Exception {
      // A new model is built on each refresh, so the grid always lists all enum constants in
      // declaration order.
      this.view.getResearchMethodsThumbnailComponent().setModel(new DefaultThumbnailModel(ProspectResearchMethod.values()));
      ProspectResearchProvider provider = this.getNotNullProvider(ProspectResearchProvider.class);
      this.view.getResearchMethodsThumbnailComponent().setSelected(provider.getResearchMethod());
   }

   protected void validate() throws ValidationException {
      // If nothing is selected, the value is null, which matches neither referral method, so
      // validation passes.
      ProspectResearchMethod method = (ProspectResearchMethod)this.view.getResearchMethodsThumbnailComponent().getFirstSelected();
      if (method == ProspectResearchMethod.YOUR_REFERRALS || method == ProspectResearchMethod.COMPETITORS_REFERRALS) {
         ApplicationControllerProvider provider = this.getNotNullProvider(ApplicationControllerProvider.class);
         ApplicationControllerImpl applicationController = (ApplicationControllerImpl) provider.getApplicationController();
         if (applicationController.getLivePlanProvider().isLivePlanExpired()) {
            // The license message is shown before the throw so the user sees why the step was
            // refused, and the exception carries no text of its own.
            LicenseTypeUtils.showExtendExpiredLicenseMessage(applicationController.getLicenseType(), applicationController);
            throw new LocalizedValidationException();
         }
      }
   }

   protected void collectData() {
      ProspectResearchProvider provider = this.getNotNullProvider(ProspectResearchProvider.class);
      // This can store null when nothing is selected, and the wizard controller then routes to
      // StubWizardPanelController.
      provider.setResearchMethod((ProspectResearchMethod)this.view.getResearchMethodsThumbnailComponent().getFirstSelected());
   }
}
