/*
 * Reads a record's domain IP factor through the inherited FactorValueExtractor and orders the
 * addresses with nulls last.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.commons.application.data.record.FactorStorage;
import com.calnobex.commons.application.modules.widget.util.extractor.FactorValueExtractor;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.factors.SearchEngineFactorsList;

public class PartnerIpExtractor<R extends FactorStorage> extends FactorValueExtractor<IP, R>
{
  public PartnerIpExtractor()
  {
    super(SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE);
  }

  public int compare(IP o1, IP o2) {
    if ((o1 == null) && (o2 == null))
      return 0;
    // Nulls sort last here: compare(null, ip) returns 1, unlike the extractors that put nulls
    // first.
    if (o1 == null)
      return 1;
    if (o2 == null) {
      return -1;
    }
    return o1.compareTo(o2);
  }
}
