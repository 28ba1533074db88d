/*
 * Reuses the found-anchor extraction but orders link infos by link kind, putting text links before
 * other links and null values last.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.commons.io.searchengine.validator.ILinkInfo;

public class FoundLinkTypeExtractor extends FoundAnchorExtractor
{
  /**
   * Has its own per-thread holder, so getInstance here returns this subclass rather than an
   * instance of the parent class.
   */
  private static final ThreadLocal<FoundLinkTypeExtractor> instanceHolder2 = new ThreadLocal() { protected synchronized FoundLinkTypeExtractor initialValue() {
        return new FoundLinkTypeExtractor(); } } ;

  public static FoundLinkTypeExtractor getInstance()
  {
    return (FoundLinkTypeExtractor)instanceHolder2.get();
  }

  public int compare(ILinkInfo o1, ILinkInfo o2)
  {
    if ((o1 == null) && (o2 == null))
      return 0;
    if (o1 == null)
      return 1;
    if (o2 == null) {
      return -1;
    }

    if (o1.isTextLink() == o2.isTextLink())
      return 0;
    if ((o1.isTextLink()) && (!o2.isTextLink()))
      return -1;
    if ((!o1.isTextLink()) && (o2.isTextLink()))
      return 1;
    return 0;
  }
}
