/*
 * Base wizard step for link prospect research panels whose next step depends only on the
 * provider's expert options flag.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.linkexchange.data.providers.LinkProspectResearchProvider;

public abstract class CommonExportOptionsLinkProspectWizardPanelController<T extends PresentationController> extends ContainerWizardPanelController<T> {
   protected CommonExportOptionsLinkProspectWizardPanelController(Class<? extends T> controllerClass) {
      super((Class)controllerClass);
   }

   /**
    * Final, so every subclass routes the same way: with expert options the wizard goes to
    * LinkProspectHandlingSettingsWizardPanelController, otherwise straight to
    * LinkProspectResearchOperationWizardPanelController.
    */
   public final Class<? extends WizardPanelController> getNextController() {
      LinkProspectResearchProvider provider = (LinkProspectResearchProvider)this.getProvider(LinkProspectResearchProvider.class);

      assert provider != null;

      return (Class)(provider.isExpertOptions()?LinkProspectHandlingSettingsWizardPanelController.class:LinkProspectResearchOperationWizardPanelController.class);
   }
}
