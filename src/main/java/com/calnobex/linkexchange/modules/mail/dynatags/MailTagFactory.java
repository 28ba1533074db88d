/*
 * Supplies the mail-specific partner tags to LinkAssistantTagFactory as a class array passed
 * together with a name array. The names are built once in the static initializer: two packed
 * constants are unpacked into four slots and then rearranged to follow the order of tagClasses.
 */
package com.calnobex.linkexchange.modules.mail.dynatags;

import com.calnobex.linkexchange.modules.project.dynatags.LinkAssistantTagFactory;
import com.calnobex.linkexchange.modules.template.dynatags.partner.IfPartnerFullPathPlacedOnIsBlankTag;
import com.calnobex.linkexchange.modules.template.dynatags.partner.IfPartnerPlacedOnIsBlankTag;
import com.calnobex.linkexchange.modules.template.dynatags.partner.PartnerFullPathPlacedOnTag;
import com.calnobex.linkexchange.modules.template.dynatags.partner.PartnerIsPlacedOnTag;

public class MailTagFactory
  extends LinkAssistantTagFactory
{
  /**
   * The order of this array fixes the order in which tagNames is assembled.
   */
  private static final Class[] tagClasses = { PartnerIsPlacedOnTag.class, PartnerFullPathPlacedOnTag.class, IfPartnerPlacedOnIsBlankTag.class, IfPartnerFullPathPlacedOnIsBlankTag.class };
  private static final String[] tagNames;
  
  public MailTagFactory()
  {
    super(tagClasses, tagNames);
  }
  
  // Splits a packed constant into length-prefixed chunks, unmasks each and stores it from the given index on.
  private static int unpack(String packed, int firstLength, int seed, String[] out, int index)
  {
    int length = packed.length();
    int chunkLength = firstLength;
    int pos = -1;
    while (true)
    {
      pos++;
      out[index++] = decode(pos + chunkLength <= length ? packed.substring(pos, pos + chunkLength) : "", seed);
      if ((pos += chunkLength) >= length) {
        return index;
      }
      chunkLength = packed.charAt(pos);
    }
  }
  
  // Unmasks a string constant: every char is XORed with the seed and a 7-step key.
  private static String decode(String masked, int seed)
  {
    char[] chars = masked.toCharArray();
    int i = 0;
    while (i < chars.length)
    {
      int key;
      switch (i % 7)
      {
        case 0:
          key = 100;
          break;
        case 1:
          key = 16;
          break;
        case 2:
          key = 69;
          break;
        case 3:
          key = 75;
          break;
        case 4:
          key = 34;
          break;
        case 5:
          key = 110;
          break;
        default:
          key = 113;
          break;
      }
      chars[i] = (char)(chars[i] ^ (seed ^ key));
      i++;
    }
    // Interning lets equal decoded names share one instance.
    return new String(chars).intern();
  }
  
  static
  {
    String[] names = new String[4];
    // The first call fills slots from 0 onward and returns the next free index, where the second
    // call starts.
    int count = unpack("", '"', 125, names, 0);
    unpack("", ',', 25, names, count);
    
    // Slot 1 goes with PartnerIsPlacedOnTag, slot 3 with PartnerFullPathPlacedOnTag, slot 0 with
    // IfPartnerPlacedOnIsBlankTag and slot 2 with IfPartnerFullPathPlacedOnIsBlankTag.
    tagNames = new String[] { names[1], names[3], names[0], names[2] };
  }
}
