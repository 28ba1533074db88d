/*
 * Enter-URL research panel configured with three LinkAssistantStringKey texts, all taken from a
 * static array filled once at class load. The static block cuts a packed string into
 * length-prefixed chunks, transforms each chunk character by character and stores the interned
 * results in order.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class CompetitorsReferralsProspectResearchPanelController extends EnterUrlProspectResearchPanelController {
   private static final String[] keys;

   public CompetitorsReferralsProspectResearchPanelController() {
      // The keys are passed by position to the EnterUrlProspectResearchPanelController
      // constructor, so the array order must match its parameters.
      super(new LinkAssistantStringKey(keys[0]), new LinkAssistantStringKey(keys[1]), new LinkAssistantStringKey(keys[2]));
   }

   static {
      // Splits the packed string into length-prefixed chunks and XOR-decodes each one
      String[] result = new String[3];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      // The char is used as a number, so '9' means 57 characters. Each later chunk length is read
      // from the character just before that chunk.
      char chunkLength = '9';
      int offset = -1;

      while (!packed.isEmpty()) {
         // Because offset starts at -1, the first chunk begins at 0 and spans 0 to 56. After it,
         // offset becomes 57, the length is read at 57, and this increment moves the next chunk
         // start to 58.
         ++offset;
         char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
         int length = chars.length;
         int index = 0;
         while (index < length) {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 99;
               break;
            case 1:
               mask = 116;
               break;
            case 2:
               mask = 7;
               break;
            case 3:
               mask = 52;
               break;
            case 4:
               mask = 10;
               break;
            case 5:
               mask = 125;
               break;
            default:
               mask = 20;
            }

            // Each character is XORed with 38 ^ mask. At index 0 this is 38 ^ 99 = 69.
            chars[index] = (char)(chars[index] ^ (38 ^ mask));
            index++;
         }

         result[count++] = new String(chars).intern();
         // The loop ends once offset reaches the packed length. A fourth chunk would overflow the
         // three-slot array with ArrayIndexOutOfBoundsException.
         if ((offset += chunkLength) < packedLength) {
            chunkLength = packed.charAt(offset);
         } else {
            break;
         }
      }

      keys = result;
   }
}
