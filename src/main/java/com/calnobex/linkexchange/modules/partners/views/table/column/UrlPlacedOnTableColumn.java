package com.calnobex.linkexchange.modules.partners.views.table.column;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

/** The address of the link-directory page a partner is placed on. */
public class UrlPlacedOnTableColumn extends FieldTableColumn<Partner, String> {

    public UrlPlacedOnTableColumn() {
        super(Partner.PROPERTY_KEY_FULL_PATH_PLACED_ON, new PartnersStringKey(""));
    }
}
