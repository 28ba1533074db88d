/*
 * Wizard step that hosts the competitors' referrals URL panel and takes its header from headerKey.
 * It inherits routing to the handling settings step or the operation step from
 * CommonExportOptionsLinkProspectWizardPanelController.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class CompetitorsReferralsLinkProspectResearchWizardPanelController extends CommonExportOptionsLinkProspectWizardPanelController<CompetitorsReferralsLinkProspectResearchPanelController> {
   public CompetitorsReferralsLinkProspectResearchWizardPanelController() {
      super(CompetitorsReferralsLinkProspectResearchPanelController.class);
   }

   protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
      // The header key set pairs this controller with a LinkAssistantStringKey built from
      // headerKey.
      return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantStringKey(headerKey));
   }

   /**
    * Set during class initialisation, so it is ready before the header key set is first requested.
    */
   private static final String headerKey = decode("");

   // Undoes the XOR mask applied to string constants.
   private static String decode(String masked) {
      char[] chars = masked.toCharArray();
      for(int i = 0; i < chars.length; ++i) {
         int mask;
         // The mask repeats every five characters by index, with values specific to this class.
         switch(i % 5) {
         case 0:
            mask = 102;
            break;
         case 1:
            mask = 20;
            break;
         case 2:
            mask = 102;
            break;
         case 3:
            mask = 79;
            break;
         default:
            mask = 37;
         }
         chars[i] = (char)(chars[i] ^ mask);
      }
      return new String(chars).intern();
   }
}
