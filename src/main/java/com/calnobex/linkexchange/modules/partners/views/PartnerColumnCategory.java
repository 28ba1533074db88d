/*
 * Column-menu groups of the partners table, each labelled from the partners bundle.
 */
package com.calnobex.linkexchange.modules.partners.views;

import com.calnobex.commons.application.gui.ctable.column.IColumnCategory;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

/** The groups of the partners table's column menu. */
public enum PartnerColumnCategory implements IColumnCategory {
    PROSPECT_INFO, BACKLINK_INFO, PROSPECT_BACKLINK_AUTHORITY, INDEXING_IN_SEARCH_ENGINES, SOCIAL_MEDIA_POPULARITY, LINK_EXCHANGE;

    @Override
    public StringKey getStringKey() {
        // The key is the constant's own name, so PROSPECT_INFO looks up the key PROSPECT_INFO and
        // renaming a constant changes its label's key. Each call makes a new key object.
        return new PartnersStringKey(name());
    }
}
