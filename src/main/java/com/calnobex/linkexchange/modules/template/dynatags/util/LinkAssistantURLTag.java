/*
 * Writes the affiliate URL from the LinkAssistantParameters singleton into the template output
 * each time the tag is transformed; the tag has no body. Before any instance exists, the static
 * initializer rebuilds three strings. The first is the template string key passed to the
 * superclass, the second becomes the public ID, and the third is the superclass's second argument.
 * All instances share one static flags array, which is set there and read on every transform.
 */
package com.calnobex.linkexchange.modules.template.dynatags.util;

import com.calnobex.commons.application.modules.dynatags.EmptyTag;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.util.LinkAssistantParameters;

import java.io.IOException;
import java.io.Writer;

public class LinkAssistantURLTag extends EmptyTag {
   
   /**
    * Assigned only at the end of the static initializer, once strings is filled, so it always
    * holds the second rebuilt string.
    */
   public static final String ID;

    /**
    * Constructor for the LinkAssistantURLTag object
    */
   public LinkAssistantURLTag() {
      super(new LinkAssistantTemplateStringKey(strings[0]), strings[2]);
      if (LinkAssistantTemplateStringKey.getFlags() == null) {
         // The replacement goes into the static field, so it affects every instance and not just
         // this one.
         setFlags(new int[1]);
      }
   }

   protected void transform(Writer writer) throws IOException {
      int[] flags;
      flags = getFlags();
   
      LinkAssistantParameters preferences = LinkAssistantParameters.getInstance();
      IOUtils.append(writer, preferences.getAffiliateURL());
      // Class initialization stores a non-null array, so this branch runs only after some caller
      // has passed null to setFlags.
      if (flags == null) {
         LinkAssistantTemplateStringKey.setFlag("");
      }
   }

   private static final String[] strings;
   private static int[] flags;
   
   public static void setFlags(int[] aFlags) {
      flags = aFlags;
   }
   
   public static int[] getFlags() {
      return flags;
   }	

   static {
      int[] flags = new int[3];
      setFlags(flags);
      String[] decodedStrings = new String[3];
      
      // strings are stored XOR-encoded in length-prefixed chunks
      int fillIndex = 0; 
      String str = ""; 
      int length = str.length();
      // Only the first chunk has a fixed length. Each later length is read from the character just
      // after the previous chunk, and the position++ at the top of the loop skips that character.
      int chunkLength = 39;
      int position = -1;
      while (true) {
         position++;
         char[] chars = (position + chunkLength <= length ? str.substring(position, position + chunkLength) : "").toCharArray();
         int index = 0;
         while (index < chars.length) {
            int key;
            switch (index % 7) {
               case 0:
                  key = 119;
                  break;
               case 1:
                  key = 127;
                  break;
               case 2:
                  key = 47;
                  break;
               case 3:
                  key = 59;
                  break;
               case 4:
                  key = 73;
                  break;
               case 5:
                  key = 123;
                  break;
               default:
                  key = 1;
                  break;
            }
            // Each character is XORed with 55 combined with one of seven keys chosen by index
            // modulo 7, so the key pattern repeats every seven characters.
            chars[index] = (char) (chars[index] ^ (55 ^ key));
            index++;
         }
         // Interning makes the result the same instance as any equal literal. A fourth chunk would
         // overflow the three-slot array and throw ArrayIndexOutOfBoundsException.
         decodedStrings[fillIndex++] = (new String(chars)).intern();
         if ((position += chunkLength) < length) {
            chunkLength = str.charAt(position);
         } else {
            break;
         }
      }
     
      strings = decodedStrings;
      ID = LinkAssistantURLTag.strings[1];
   }
}
