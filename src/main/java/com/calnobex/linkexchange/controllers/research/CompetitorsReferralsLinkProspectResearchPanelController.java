/*
 * URL entry panel for competitors' referrals research. It only supplies three label keys to
 * EnterUrlForLinkProspectResearchPanelController, which does the work.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class CompetitorsReferralsLinkProspectResearchPanelController extends EnterUrlForLinkProspectResearchPanelController {
   public CompetitorsReferralsLinkProspectResearchPanelController() {
      // Keys are passed in reverse array order: labelKeys[2] is the first constructor argument and
      // labelKeys[0] the last.
      super(new LinkAssistantStringKey(labelKeys[2]), new LinkAssistantStringKey(labelKeys[1]), new LinkAssistantStringKey(labelKeys[0]));
   }

   /**
    * Initialised with the class, before any constructor runs, even though it is declared after the
    * constructor.
    */
   private static final String[] labelKeys = new String[]{decode(""), decode(""), decode("")};

   // Undoes the XOR mask applied to string constants.
   private static String decode(String masked) {
      char[] chars = masked.toCharArray();
      for(int i = 0; i < chars.length; ++i) {
         int mask;
         // The mask repeats every five characters by index, with values specific to this class.
         switch(i % 5) {
         case 0:
            mask = 94;
            break;
         case 1:
            mask = 85;
            break;
         case 2:
            mask = 110;
            break;
         case 3:
            mask = 7;
            break;
         default:
            mask = 124;
         }
         chars[i] = (char)(chars[i] ^ mask);
      }
      return new String(chars).intern();
   }
}
