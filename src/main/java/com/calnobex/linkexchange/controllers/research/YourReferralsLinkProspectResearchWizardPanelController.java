/*
 * Puts the referral-based prospect research panel into a wizard step that reuses the
 * export-options behaviour of its generic superclass and supplies its own info header. The
 * header's text key is a single string decoded when the class loads.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class YourReferralsLinkProspectResearchWizardPanelController extends CommonExportOptionsLinkProspectWizardPanelController<YourReferralsLinkProspectResearchPanelController> {
   /**
    * Decoded once in the static block and used as the only key of the wizard's info header.
    */
   private static final String INFO_HEADER_KEY;

   // Decodes the obfuscated string constant.
   static {
      // Uses the same per-character XOR scheme as the panel controller, with its own five keys.
      // Here only a single string is decoded, and it is assigned straight to INFO_HEADER_KEY
      // rather than to an array slot.
      char[] chars = "".toCharArray();
      int length = chars.length;
      int position = 0;
      int remaining = length;
      char[] buffer = chars;
      int finished;
      if (length <= 1) {
         finished = 0;
      } else {
         finished = 1;
      }
      while (true) {
         if (finished == 0) {
            char[] work = buffer;
            int offset = position;
            while (true) {
               char ch = work[offset];
               int mask;
               switch (position % 5) {
               case 0:
                  mask = 65;
                  break;
               case 1:
                  mask = 83;
                  break;
               case 2:
                  mask = 98;
                  break;
               case 3:
                  mask = 69;
                  break;
               default:
                  mask = 41;
                  break;
               }
               work[offset] = (char) (ch ^ mask);
               position++;
               if ((remaining = remaining) != 0) {
                  break;
               }
               work = buffer;
               offset = remaining;
            }
            finished = 1;
            continue;
         }
         if ((remaining = remaining) <= position) {
            String value = new String(buffer).intern();
            int last = remaining;
            INFO_HEADER_KEY = value;
            break;
         }
         finished = 0;
      }
   }

   public YourReferralsLinkProspectResearchWizardPanelController() {
      // The panel controller's class is handed to the superclass, matching the generic parameter
      // of the extends clause.
      super(YourReferralsLinkProspectResearchPanelController.class);
   }

   /**
    * A new key set is built on each call, pairing this controller with the decoded header key.
    */
   protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
      return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantStringKey(INFO_HEADER_KEY));
   }
}
