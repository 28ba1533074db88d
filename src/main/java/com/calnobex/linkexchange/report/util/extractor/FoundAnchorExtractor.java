/*
 * Pulls the found anchor's link info out of a backlink record and orders it by domain, nulls
 * first, through a per-thread instance. It also holds a static string array that other extractors
 * read and set.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.report.service.IBacklinkRecord;

import org.jetbrains.annotations.Nullable;

public class FoundAnchorExtractor
  implements BacklinkRecordComparableExtractor<ILinkInfo>
{
  /**
   * Static, so one array is shared by all threads and instances; it starts null from the static
   * block, is set by PartnerContactsExtractor.compare and is read by the
   * PartnerCompeteTrafficExtractor constructor.
   */
  private static String[] lookupTable;
  private static final ThreadLocal<FoundAnchorExtractor> instanceHolder = new ThreadLocal() { protected synchronized FoundAnchorExtractor initialValue() {
        return new FoundAnchorExtractor(); } } ;

  public static FoundAnchorExtractor getInstance()
  {
    return (FoundAnchorExtractor)instanceHolder.get();
  }

  protected FoundAnchorExtractor()
  {
  }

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
    return obj.getFoundAnchor();
  }

  public static void setLookupTable(String[] lookupTable) {
    FoundAnchorExtractor.lookupTable = lookupTable;
  }

  public static String[] getLookupTable() {
    return lookupTable;
  }
  static {
    setLookupTable(null);
  }
}
