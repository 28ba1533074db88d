/*
 * Reads the full name of a partner record's category, or null when the record has no category, and
 * orders the names with Util.compare.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.commons.data.util.Util;
import com.calnobex.linkexchange.data.api.ICategory;
import com.calnobex.linkexchange.report.service.IPartnerRecord;

import org.jetbrains.annotations.Nullable;

public class PartnerCategoryExtractor
  implements PartnerRecordComparableExtractor<String>
{
  @Nullable
  public String extract(IPartnerRecord obj)
  {
    ICategory category = obj.getCategory();
    return category != null ? category.getFullName() : null;
  }

  public int compare(String s1, String s2) {
    return Util.compare(s1, s2);
  }
}
