package com.calnobex.linkexchange.modules.partners.views.table.column;

import com.calnobex.commons.application.gui.ctable.column.UrlFieldTableColumn;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

/** The backlink page of a prospect; a click on it opens the prospect on its backlink part. */
public class BacklinkDomainTableColumn extends UrlFieldTableColumn<Partner> {

    public BacklinkDomainTableColumn() {
        super(true, Partner.PROPERTY_KEY_BACKLINK_DOMAIN, PartnersStringKey.TABLE_PARTNERS_COLUMN_PAGE);
    }
}
