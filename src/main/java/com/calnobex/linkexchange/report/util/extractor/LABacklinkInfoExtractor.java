/*
 * Pulls the backlink's own link info from a backlink record and orders link infos by domain.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.report.service.IBacklinkRecord;

import org.jetbrains.annotations.Nullable;

public class LABacklinkInfoExtractor
  implements BacklinkRecordComparableExtractor<ILinkInfo>
{
  /**
   * Null link infos sort first, then link infos with no domain, then the rest by
   * UnicodeURL.compareTo; e.g. a link info with no domain comes before one that has a domain.
   */
  public int compare(ILinkInfo o1, ILinkInfo o2)
  {
    if ((o1 == null) && (o2 == null))
      return 0;
    if (o1 == null)
      return -1;
    if (o2 == null) {
      return 1;
    }
    UnicodeURL u1 = o1.getDomain();
    UnicodeURL u2 = o2.getDomain();
    if ((u1 == null) && (u2 == null))
      return 0;
    if (u1 == null)
      return -1;
    if (u2 == null) {
      return 1;
    }
    return u1.compareTo(u2);
  }

  @Nullable
  public ILinkInfo extract(IBacklinkRecord obj)
  {
    return obj.getIBacklinkInfo();
  }
}
