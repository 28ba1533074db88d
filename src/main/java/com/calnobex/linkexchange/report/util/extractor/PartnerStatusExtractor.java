/*
 * Reads the description of a partner record's status and orders descriptions alphabetically,
 * ignoring case, so "Active" and "active" compare equal.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.linkexchange.report.service.IPartnerRecord;

import org.jetbrains.annotations.Nullable;

public class PartnerStatusExtractor
  implements PartnerRecordComparableExtractor<String>
{
  @Nullable
  public String extract(IPartnerRecord obj)
  {
    return obj.getStatus().getDescription();
  }

  public int compare(String obj1, String obj2) {
    return obj1.compareToIgnoreCase(obj2);
  }
}
