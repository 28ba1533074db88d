/*
 * Wizard page for the custom search research method. It hosts
 * CustomSearchProspectResearchPanelController and always leads to
 * ResearchProspectStatusAndTagsWizardPanelController through the inherited final
 * getNextController. Its info header is titled with a LinkAssistantStringKey whose key comes from
 * the static block.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class CustomSearchProspectResearchWizardPanelController extends AbstractProspectResearchMethodWizardPanelController<CustomSearchProspectResearchPanelController> {
   private static final String headerKey;

   public CustomSearchProspectResearchWizardPanelController() {
      super(CustomSearchProspectResearchPanelController.class);
   }

   protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
      return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantStringKey(headerKey));
   }

   static {
      // XOR-decodes the header key with a position-dependent mask
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      while (index < length) {
         int mask;
         switch(index % 7) {
         case 0:
            mask = 95;
            break;
         case 1:
            mask = 107;
            break;
         case 2:
            mask = 26;
            break;
         case 3:
            mask = 67;
            break;
         case 4:
            mask = 95;
            break;
         case 5:
            mask = 10;
            break;
         default:
            mask = 80;
         }

         // At index 6, the default branch sets mask to 80, so the XOR value is 57 ^ 80 = 105.
         // Index 7 starts the cycle again at 95.
         chars[index] = (char)(chars[index] ^ (57 ^ mask));
         index++;
      }

      headerKey = new String(chars).intern();
   }
}
