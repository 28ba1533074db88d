/*
 * Keyword entry panel for custom search research. It passes one keyword label key to
 * EnterKeywordsLinkProspectResearchPanelController and adds no behaviour of its own.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class CustomSearchLinkProspectResearchPanelController extends EnterKeywordsLinkProspectResearchPanelController {
   public CustomSearchLinkProspectResearchPanelController() {
      super(new LinkAssistantStringKey(keywordsKey));
   }

   /**
    * Set during class initialisation, so the constructor's super call already sees it.
    */
   private static final String keywordsKey = decode("");

   // Undoes the XOR mask applied to string constants.
   private static String decode(String masked) {
      char[] chars = masked.toCharArray();
      for(int i = 0; i < chars.length; ++i) {
         int mask;
         // The mask repeats every five characters by index, with values specific to this class.
         switch(i % 5) {
         case 0:
            mask = 66;
            break;
         case 1:
            mask = 85;
            break;
         case 2:
            mask = 14;
            break;
         case 3:
            mask = 83;
            break;
         default:
            mask = 107;
         }
         chars[i] = (char)(chars[i] ^ mask);
      }
      return new String(chars).intern();
   }
}
