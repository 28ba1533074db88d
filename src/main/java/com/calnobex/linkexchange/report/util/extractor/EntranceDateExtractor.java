/*
 * Reads a record's enter date and orders dates newest first, with null dates ahead of all others.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.commons.application.data.record.LADateStorage;
import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

public class EntranceDateExtractor<R extends LADateStorage>
  implements ComparableExtractor<Date, R>
{
  public int compare(Date d1, Date d2)
  {
    if ((d1 == null) && (d2 == null))
      return 0;
    if (d1 == null)
      return -1;
    if (d2 == null) {
      return 1;
    }
    if (d1.getTime() == d2.getTime()) {
      return 0;
    }

    // Descending order: if d1 holds time 2000 and d2 holds time 1000, the result is -1, so d1
    // comes first.
    return d1.getTime() > d2.getTime() ? -1 : 1;
  }

  @Nullable
  public Date extract(LADateStorage obj)
  {
    return obj.getEnterDate();
  }
}
