/*
 * Wizard container page that hosts ChooseProspectResearchMethodPanelController. It decides which
 * page follows from the method stored in ProspectResearchProvider. The header key string is built
 * once by a static initializer and wrapped in a PartnersStringKey for the info header, and the
 * page uses the thick bottom border.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.StubWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.prospects.data.ProspectResearchMethod;
import com.calnobex.linkexchange.modules.prospects.data.providers.ProspectResearchProvider;

import javax.swing.border.Border;

public class ChooseProspectResearchMethodWizardPanelController extends ContainerWizardPanelController<ChooseProspectResearchMethodPanelController> {
   private static final String headerKey;

   public ChooseProspectResearchMethodWizardPanelController() {
      super(ChooseProspectResearchMethodPanelController.class);
   }

   protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
      // A new key set is created on every call, pairing this controller with the PartnersStringKey
      // built from headerKey.
      return new BundleWizardInfoHeaderViewStringKeySet(this, new PartnersStringKey(headerKey));
   }

   public Border getShowBorder() {
      return THICK_BOTTOM_BORDER;
   }

   /**
    * This reads the method that the hosted panel stored in collectData. No method leads to
    * StubWizardPanelController, and any other value is mapped by ProspectMethodMapper to its own
    * research page.
    */
   public Class<? extends WizardPanelController> getNextController() {
      ProspectResearchProvider provider = this.getNotNullProvider(ProspectResearchProvider.class);
      ProspectResearchMethod method = provider.getResearchMethod();
      if (method == null) {
         return StubWizardPanelController.class;
      } else {
         Class<? extends WizardPanelController> controller = ProspectMethodMapper.getController(method);
         return controller;
      }
   }

   static {
      // XOR-decodes the header key with a position-dependent mask
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      while (index < length) {
         int mask;
         // The mask cycles through seven values by index % 7. At index 8, 8 % 7 = 1 gives mask 12,
         // so that character is XORed with 6 ^ 12 = 10.
         switch(index % 7) {
         case 0:
            mask = 121;
            break;
         case 1:
            mask = 12;
            break;
         case 2:
            mask = 109;
            break;
         case 3:
            mask = 3;
            break;
         case 4:
            mask = 92;
            break;
         case 5:
            mask = 102;
            break;
         default:
            mask = 76;
         }

         // Every operand is below 128, so the result stays a valid char. Applying the same
         // per-position value a second time restores the input.
         chars[index] = (char)(chars[index] ^ (6 ^ mask));
         index++;
      }

      // The final field is assigned only here, so it is set before any constructor or getter can
      // read it.
      headerKey = new String(chars).intern();
   }
}
