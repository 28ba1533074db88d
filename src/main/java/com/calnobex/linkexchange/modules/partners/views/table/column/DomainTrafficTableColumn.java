/*
 * Shows the traffic factor kept in a prospect's popularity map, read through a composite map field
 * keyed on the traffic factor type.
 */
package com.calnobex.linkexchange.modules.partners.views.table.column;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompositPopularityMapField;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.popularity.views.PopularityTableColumn;

/** The traffic of a prospect's domain, as its popularity map holds it. */
public class DomainTrafficTableColumn extends PopularityTableColumn<Partner, Long> {

    public DomainTrafficTableColumn() {
        // The factor's own name becomes the header, and false is handed on as the backlink flag of
        // that header key.
        super(new CompositPopularityMapField<>(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, SearchEngineFactorsList.SITEANALYTICS_TRAFFIC_FACTOR_TYPE), false);
    }
}
