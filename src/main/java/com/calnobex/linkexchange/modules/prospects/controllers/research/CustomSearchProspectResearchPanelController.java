/*
 * Enter-keywords research panel for custom search. It differs from its parent only by the
 * LinkAssistantStringKey passed to the parent constructor, and that key's text is produced once by
 * the static initializer.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class CustomSearchProspectResearchPanelController extends EnterKeywordsProspectResearchPanelController {
   private static final String key;

   public CustomSearchProspectResearchPanelController() {
      super(new LinkAssistantStringKey(key));
   }

   static {
      // XOR-decodes the key with a position-dependent mask
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      while (index < length) {
         int mask;
         switch(index % 7) {
         case 0:
            mask = 98;
            break;
         case 1:
            mask = 96;
            break;
         case 2:
            mask = 113;
            break;
         case 3:
            mask = 46;
            break;
         case 4:
            mask = 122;
            break;
         case 5:
            mask = 56;
            break;
         default:
            mask = 45;
         }

         // At index 2, mask 113 gives 123 ^ 113 = 10 as the XOR value, and the pattern repeats
         // every seven characters.
         chars[index] = (char)(chars[index] ^ (123 ^ mask));
         index++;
      }

      // The key is ready before any constructor runs, because class initialization finishes before
      // the first instance is created.
      key = new String(chars).intern();
   }
}
