/*
 * Turns a partner record's placed-on path into a UnicodeURL and orders those URLs with nulls
 * first.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.report.service.IPartnerRecord;

import java.net.MalformedURLException;

import org.jetbrains.annotations.Nullable;

public class LinkPlacedOnExtractor
  implements PartnerRecordComparableExtractor<UnicodeURL>
{
  @Nullable
  public UnicodeURL extract(IPartnerRecord obj)
  {
    // A path that the UnicodeURL constructor rejects yields null instead of an exception, so such
    // records sort first.
    try {
      return new UnicodeURL(obj.getFullPathPlacedOn());
    } catch (MalformedURLException e) {
    }
    return null;
  }

  public int compare(UnicodeURL s1, UnicodeURL s2)
  {
    if ((s1 == null) && (s2 == null))
      return 0;
    if (s1 == null)
      return -1;
    if (s2 == null) {
      return 1;
    }

    return s1.compareTo(s2);
  }
}
