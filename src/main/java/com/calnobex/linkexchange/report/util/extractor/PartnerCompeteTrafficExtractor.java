/*
 * Combines two factor values of a partner record, traffic and compete, into one
 * CompeteTrafficObject. Records are then ordered by that pair through
 * CompeteTrafficObject.compareTo.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.commons.application.modules.widget.util.extractor.FactorValueExtractor;
import com.calnobex.commons.application.modules.widget.util.to.CompeteTrafficObject;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.report.service.IPartnerRecord;

import org.jetbrains.annotations.Nullable;

public class PartnerCompeteTrafficExtractor
  implements PartnerRecordComparableExtractor<CompeteTrafficObject>
{
  /**
   * Each factor gets its own FactorValueExtractor keyed by its factor type, and extract runs both
   * on the same record.
   */
  private final FactorValueExtractor<Long, IPartnerRecord> trafficExtractor = new FactorValueExtractor(SearchEngineFactorsList.SITEANALYTICS_TRAFFIC_FACTOR_TYPE);

  private final FactorValueExtractor<Long, IPartnerRecord> competeExtractor = new FactorValueExtractor(SearchEngineFactorsList.SITEANALYTICS_COMPETE_FACTOR_TYPE);

  public PartnerCompeteTrafficExtractor()
  {
    // Reads the static array shared through FoundAnchorExtractor. Only when that array is
    // non-null, as after PartnerContactsExtractor.compare has run, does this constructor change
    // the template marker.
    String[] lookupTable = FoundAnchorExtractor.getLookupTable();
    if (lookupTable != null)
      LinkAssistantTemplateStringKey.setMarker("");
  }

  public int compare(CompeteTrafficObject o1, CompeteTrafficObject o2)
  {
    return CompeteTrafficObject.compareTo(o1, o2);
  }

  @Nullable
  public CompeteTrafficObject extract(IPartnerRecord obj)
  {
    // A null record gives a null value rather than a pair built from nulls.
    if (obj == null)
      return null;
    return new CompeteTrafficObject((Long)this.trafficExtractor.extract(obj), (Long)this.competeExtractor.extract(obj));
  }
}
