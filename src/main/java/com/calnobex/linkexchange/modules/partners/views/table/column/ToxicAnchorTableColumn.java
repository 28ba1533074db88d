package com.calnobex.linkexchange.modules.partners.views.table.column;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import java.util.List;

/** Block-listed topics (toxic anchors) of a prospect's backlinks; a partner keeps none, so the cells stay empty. */
public class ToxicAnchorTableColumn extends CustomizableTableColumn<Partner, List<String>> {

    public ToxicAnchorTableColumn() {
        super("toxicAnchors", new PartnersStringKey(""));
    }

    @Override
    public List<String> getValueAt(Partner partner) {
        return null;
    }
}
