/*
 * Extracts the scan result of a backlink record. Compare always throws a RuntimeException, so
 * records cannot be sorted by this field.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.commons.application.data.IScanResult;
import com.calnobex.linkexchange.report.service.IBacklinkRecord;

import org.jetbrains.annotations.Nullable;

public class LAScanResultExtractor
  implements BacklinkRecordComparableExtractor<IScanResult>
{
  /**
   * Built once in the static block and passed as the message of the exception that compare throws.
   */
  private static final String errorMessage;

  // decodes the obfuscated message string
  static {
    char[] chars = "".toCharArray();
    int i = 0;
    // an emptied table is empty: test before reading chars[0] (was a do-while)
    while (i < chars.length) {
      int key;
      // One of seven keys is picked by the index modulo 7, so the pattern repeats every seven
      // chars. Each char is XORed with 86 XOR its key.
      switch (i % 7) {
        case 0:
          key = 106;
          break;
        case 1:
          key = 56;
          break;
        case 2:
          key = 79;
          break;
        case 3:
          key = 121;
          break;
        case 4:
          key = 111;
          break;
        case 5:
          key = 74;
          break;
        default:
          key = 104;
          break;
      }
      chars[i] = (char) (chars[i] ^ (86 ^ key));
      i++;
    }
    errorMessage = new String(chars).intern();
  }

  public int compare(IScanResult o1, IScanResult o2)
  {
    throw new RuntimeException(errorMessage);
  }

  @Nullable
  public IScanResult extract(IBacklinkRecord obj) {
    return obj.getScanResult();
  }
}
