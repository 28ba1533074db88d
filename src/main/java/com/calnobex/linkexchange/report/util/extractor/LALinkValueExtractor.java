/*
 * Reads a backlink record's link value as a Double and orders values ascending with nulls first,
 * through a per-thread instance.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.linkexchange.report.service.IBacklinkRecord;

public class LALinkValueExtractor
  implements BacklinkRecordComparableExtractor<Double>
{
  private static final ThreadLocal<LALinkValueExtractor> instanceHolder = new ThreadLocal() { protected synchronized LALinkValueExtractor initialValue() {
        return new LALinkValueExtractor(); } } ;

  public static LALinkValueExtractor getInstance()
  {
    return (LALinkValueExtractor)instanceHolder.get();
  }

  public Double extract(IBacklinkRecord obj)
  {
    return obj.getUnsafeLinkValue();
  }

  public int compare(Double obj1, Double obj2)
  {
    if ((obj1 == null) && (obj2 == null))
      return 0;
    if (obj1 == null)
      return -1;
    if (obj2 == null) {
      return 1;
    }
    // Double.compare places NaN above every other value and -0.0 below 0.0, which keeps the order
    // consistent.
    return Double.compare(obj1.doubleValue(), obj2.doubleValue());
  }
}
