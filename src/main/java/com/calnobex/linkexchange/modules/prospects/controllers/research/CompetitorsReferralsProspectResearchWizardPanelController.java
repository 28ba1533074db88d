/*
 * Wizard page for the competitors' referrals research method. It hosts
 * CompetitorsReferralsProspectResearchPanelController and inherits the fixed next page from
 * AbstractProspectResearchMethodWizardPanelController. Its info header uses a
 * LinkAssistantStringKey built from a key string that the static initializer produces once.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class CompetitorsReferralsProspectResearchWizardPanelController extends AbstractProspectResearchMethodWizardPanelController<CompetitorsReferralsProspectResearchPanelController> {
   private static final String headerKey;

   public CompetitorsReferralsProspectResearchWizardPanelController() {
      super(CompetitorsReferralsProspectResearchPanelController.class);
   }

   protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
      // A new key set is built on each call, pairing this page with the LinkAssistantStringKey for
      // headerKey.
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
            mask = 108;
            break;
         case 1:
            mask = 66;
            break;
         case 2:
            mask = 45;
            break;
         case 3:
            mask = 18;
            break;
         case 4:
            mask = 112;
            break;
         case 5:
            mask = 7;
            break;
         default:
            mask = 67;
         }

         // This uses its own seven masks and outer value 56. At index 0, mask 108 gives 56 ^ 108 =
         // 84 as the XOR value for that character.
         chars[index] = (char)(chars[index] ^ (56 ^ mask));
         index++;
      }

      headerKey = new String(chars).intern();
   }
}
