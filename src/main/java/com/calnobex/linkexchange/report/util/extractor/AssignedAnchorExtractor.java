/*
 * Pulls the assigned link info out of a backlink record and orders such values by their domain.
 * Callers get one lazily created instance per thread through getInstance.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.report.service.IBacklinkRecord;

import org.jetbrains.annotations.Nullable;

public class AssignedAnchorExtractor
  implements BacklinkRecordComparableExtractor<ILinkInfo>
{
  /**
   * Each thread gets its own extractor, built on that thread's first get call, so getInstance
   * never hands one instance to two threads.
   */
  private static final ThreadLocal<AssignedAnchorExtractor> instanceHolder = new ThreadLocal() { protected synchronized AssignedAnchorExtractor initialValue() { 
        return new AssignedAnchorExtractor(); } } ;

  public static AssignedAnchorExtractor getInstance() {
    return (AssignedAnchorExtractor)instanceHolder.get();
  }

  protected AssignedAnchorExtractor()
  {
  }

  /**
   * Nulls sort first at both levels: a null link info comes before any other, then a link info
   * with a null domain comes before one that has a domain; e.g. compare(null, x) returns -1.
   */
  public int compare(ILinkInfo o1, ILinkInfo o2) {
    if ((o1 == null) && (o2 == null))
      return 0;
    if (o1 == null)
      return -1;
    if (o2 == null) {
      return 1;
    }
    UnicodeURL u11 = o1.getDomain();
    UnicodeURL u12 = o2.getDomain();
    if ((u11 == null) && (u12 == null))
      return 0;
    if (u11 == null)
      return -1;
    if (u12 == null) {
      return 1;
    }
    return u11.compareTo(u12);
  }

  @Nullable
  public ILinkInfo extract(IBacklinkRecord obj)
  {
    return obj.getAssignedILinkInfo();
  }
}
