/*
 * Maps a record's domain IP factor to a country and orders countries with nulls first. It works
 * for any FactorStorage record type.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.commons.application.data.record.FactorStorage;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.commons.application.util.CountryIpUtil;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.factors.SearchEngineFactorsList;

import org.jetbrains.annotations.Nullable;

public class PartnerCountryExtractor<R extends FactorStorage>
  implements ComparableExtractor<Country, R>
{
  @Nullable
  public Country extract(R obj)
  {
    ISearchEngineFactor ipFactor = obj.getRankingFactor(SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE);
    // A record with no IP factor gives null. Otherwise the factor value is cast to IP and looked
    // up through CountryIpUtil, so the value must be an IP for the cast to succeed.
    return ipFactor == null ? null : CountryIpUtil.getCountryByIp((IP)ipFactor.getFactorValue());
  }

  public int compare(Country o1, Country o2)
  {
    if ((o1 == null) && (o2 == null))
      return 0;
    if (o1 == null)
      return -1;
    if (o2 == null) {
      return 1;
    }
    return o1.compareTo(o2);
  }
}
