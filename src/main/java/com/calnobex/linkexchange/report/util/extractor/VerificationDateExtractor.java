/*
 * Reads a record's verification date and orders dates newest first, with the NA_DATE marker after
 * real dates and nulls last. Callers get a per-thread instance.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.commons.application.data.record.LADateStorage;
import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.factors.IFactorParser;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

public class VerificationDateExtractor<R extends LADateStorage>
  implements ComparableExtractor<Date, R>
{
  private static final ThreadLocal<VerificationDateExtractor> instanceHolder = new ThreadLocal()
  {
    protected synchronized VerificationDateExtractor initialValue() {
      return new VerificationDateExtractor();
    }
  };

  public static <R extends LADateStorage> VerificationDateExtractor<R> getInstance()
  {
    return (VerificationDateExtractor)instanceHolder.get();
  }

  protected VerificationDateExtractor()
  {
  }

  @Nullable
  public Date extract(R obj) {
    return obj.getVerificationDate();
  }

  public int compare(Date o1, Date o2) {
    if ((o1 == null) && (o2 == null))
      return 0;
    if (o1 == null)
      return 1;
    if (o2 == null) {
      return -1;
    }

    // NA_DATE is checked before the real comparison so that it ranks after every real date;
    // compare(NA_DATE, d) returns 1. Because nulls are handled first, compare(null, NA_DATE) also
    // returns 1.
    if (o1.equals(IFactorParser.NA_DATE))
      return o2.equals(IFactorParser.NA_DATE) ? 0 : 1;
    if (o2.equals(IFactorParser.NA_DATE))
      return -1;
    // The arguments are reversed to give descending order: a newer o1 yields a negative result and
    // comes first.
    return o2.compareTo(o1);
  }
}
