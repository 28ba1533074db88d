/*
 * Shows the computed link value of a prospect's backlink as a Double, as a column tied to the
 * ranking factors that value depends on.
 */
package com.calnobex.linkexchange.modules.partners.views.table.column;

import com.calnobex.commons.application.gui.ctable.column.RankingFactorDependOnTableColumn;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

/** The value of a prospect's backlink, worked out from the backlink page's authority and links. */
public class LinkValueTableColumn extends RankingFactorDependOnTableColumn<Partner, Double> {

    public LinkValueTableColumn() {
        // The two factors listed are the inputs of the link value, the backlink page's authority
        // and its total links, so the column is bound to both.
        super(Partner.BACKLINK_LINK_VALUE, new PartnersStringKey(""), new SearchEngineFactorType<?>[]{
                SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE, SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE});
    }

    @Override
    public Class<?> getColumnClass() {
        return Double.class;
    }
}
