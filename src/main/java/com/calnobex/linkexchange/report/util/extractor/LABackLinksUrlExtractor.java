/*
 * Extracts the domain of a backlink record's link info. Compare always throws, so sorting by this
 * field ends in a RuntimeException.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.report.service.IBacklinkRecord;

import org.jetbrains.annotations.Nullable;

public class LABackLinksUrlExtractor
  implements BacklinkRecordComparableExtractor<UnicodeURL>
{
  /**
   * Set once in the static block and used as the exception message in compare.
   */
  private static final String errorMessage;

  // decodes the obfuscated message string
  static {
    char[] chars = "".toCharArray();
    int i = 0;
    // an emptied table is empty: test before reading chars[0] (was a do-while)
    while (i < chars.length) {
      int key;
      // The key cycles over seven values by index; index 8, for instance, takes the case for 8 % 7
      // = 1. Each char is then XORed with 3 XOR that key.
      switch (i % 7) {
        case 0:
          key = 29;
          break;
        case 1:
          key = 127;
          break;
        case 2:
          key = 59;
          break;
        case 3:
          key = 53;
          break;
        case 4:
          key = 96;
          break;
        case 5:
          key = 27;
          break;
        default:
          key = 117;
          break;
      }
      chars[i] = (char) (chars[i] ^ (3 ^ key));
      i++;
    }
    errorMessage = new String(chars).intern();
  }

  public int compare(UnicodeURL o1, UnicodeURL o2)
  {
    throw new RuntimeException(errorMessage);
  }

  @Nullable
  public UnicodeURL extract(IBacklinkRecord obj) {
    return obj.getIBacklinkInfo().getDomain();
  }
}
