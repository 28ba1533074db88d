package com.calnobex.linkexchange.modules.partners.views.table.column;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.scan.util.ScanStringKey;

/** The anchor text of the link the last verification found on the backlink page. */
public class FoundAnchorTextTableColumn extends FieldTableColumn<Partner, String> {

    public FoundAnchorTextTableColumn() {
        super(Partner.PROPERTY_KEY_FOUND_LINK_INFO_NAME, ScanStringKey.ANCHOR_TEXT);
    }
}
