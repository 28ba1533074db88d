/*
 * A table column whose cell value is the page authority from the prospect's Moz factor; the id
 * also gives the column's localization key.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.table.FlashColumn;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** The Moz page authority of the prospect's page. */
public class PageAuthorityColumn extends FlashColumn<TableProspect> {

    public PageAuthorityColumn(String id) {
        // A prospect with no Moz factor gives null instead of throwing; the getter runs twice on
        // each read.
        super(id, new LinkAssistantStringKey(id), prospect -> prospect.getProspect().getMozAuthorityFactor() == null ? null : prospect.getProspect().getMozAuthorityFactor().getPageAuthority());
    }
}
