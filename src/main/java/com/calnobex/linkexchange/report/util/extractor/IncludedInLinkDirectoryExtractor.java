/*
 * Takes a partner record's enabled flag and orders records by it, with false before true as
 * Boolean.compareTo defines.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.linkexchange.report.service.IPartnerRecord;

import org.jetbrains.annotations.Nullable;

public class IncludedInLinkDirectoryExtractor
  implements PartnerRecordComparableExtractor<Boolean>
{
  @Nullable
  public Boolean extract(IPartnerRecord obj)
  {
    return obj.isEnabled();
  }

  public int compare(Boolean b1, Boolean b2) {
    return b1.compareTo(b2);
  }
}
