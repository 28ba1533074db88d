/*
 * Shows one text from a prospect page's info, such as its title or description, read through a
 * popularity-map field built from the given calculated field.
 */
package com.calnobex.linkexchange.modules.partners.views.table.column;

import com.calnobex.commons.application.gui.ctable.column.CompositeFactorTypeTableColumn;
import com.calnobex.commons.application.modules.io.searchengine.data.PageInfoFields;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

/** The title or the description of a prospect's page, from its popularity map. */
public class InfoColumn extends CompositeFactorTypeTableColumn<Partner, String> {

    public InfoColumn(CalculatedStringField<PageInfo> infoField, String key, boolean title) {
        // The field reads the page info out of the popularity map; the header key is made from the
        // given key string under the partners keys.
        super(PageInfoFields.createPopularityField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, infoField), new PartnersStringKey(key));
    }

    @Override
    protected String toString(String value) {
        // The display text comes from the shared page-info formatter rather than from the raw
        // value.
        return PageInfoFields.formatToString(value);
    }
}
