/*
 * Takes the domain of a partner record's link info and orders the domains through Util.compare.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.commons.data.util.Util;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.report.service.IPartnerRecord;

import org.jetbrains.annotations.Nullable;

public class PartnerUrlExtractor
  implements PartnerRecordComparableExtractor<UnicodeURL>
{
  @Nullable
  public UnicodeURL extract(IPartnerRecord obj)
  {
    return obj.getLinkInfo().getDomain();
  }

  public int compare(UnicodeURL obj1, UnicodeURL obj2) {
    return Util.compare(obj1, obj2);
  }
}
