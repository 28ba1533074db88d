/*
 * Wizard step that wraps the research method chooser panel and picks the following step from the
 * method stored in LinkProspectResearchProvider. Its header text comes from a PartnersStringKey
 * built from headerKey, and the step is shown with the thick bottom border.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.StubWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.data.LinkProspectResearchMethod;
import com.calnobex.linkexchange.data.providers.LinkProspectResearchProvider;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import javax.swing.border.Border;

public class ChooseLinkProspectResearchMethodWizardPanelController extends ContainerWizardPanelController<ChooseLinkProspectResearchMethodPanelController> {
   public ChooseLinkProspectResearchMethodWizardPanelController() {
      super(ChooseLinkProspectResearchMethodPanelController.class);
   }

   protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
      return new BundleWizardInfoHeaderViewStringKeySet(this, new PartnersStringKey(headerKey));
   }

   public Border getShowBorder() {
      return THICK_BOTTOM_BORDER;
   }

   public Class<? extends WizardPanelController> getNextController() {
      LinkProspectResearchProvider provider = (LinkProspectResearchProvider)this.getProvider(LinkProspectResearchProvider.class);

      assert provider != null;

      LinkProspectResearchMethod method = provider.getResearchMethod();
      // With no method chosen, the wizard moves to StubWizardPanelController; any chosen method is
      // mapped to its own step by LinkProspectMethodMapper.
      return method == null?StubWizardPanelController.class:LinkProspectMethodMapper.getController(method);
   }

   /**
    * Static initialisation runs before any instance exists, so the key is ready whenever the
    * header key set is built.
    */
   private static final String headerKey = decode("");

   // Undoes the XOR mask applied to string constants.
   private static String decode(String masked) {
      char[] chars = masked.toCharArray();
      for(int i = 0; i < chars.length; ++i) {
         int mask;
         // Uses the same five-position mask cycle as the other decoders, with its own mask values.
         switch(i % 5) {
         case 0:
            mask = 58;
            break;
         case 1:
            mask = 97;
            break;
         case 2:
            mask = 114;
            break;
         case 3:
            mask = 45;
            break;
         default:
            mask = 104;
         }
         chars[i] = (char)(chars[i] ^ mask);
      }
      return new String(chars).intern();
   }
}
