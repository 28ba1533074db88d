/*
 * A table column whose cell value is the page inlink rank of the row's prospect; the id also
 * serves as the column's localization key.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.table.FlashColumn;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** The inlink rank of the prospect's page. */
public class InlinkRankColumn extends FlashColumn<TableProspect> {

    public InlinkRankColumn(String id) {
        // The value comes from getInLinkRank, the page-level rank, not the domain rank that
        // DomainInlinkRankColumn uses.
        super(id, new LinkAssistantStringKey(id), prospect -> prospect.getProspect().getInLinkRank());
    }
}
