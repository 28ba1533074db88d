/*
 * A table column whose cell value is the Facebook factor of the row's prospect; the id also gives
 * the column's localization key.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.table.FlashColumn;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** The Facebook shares of the prospect's page. */
public class FacebookColumn extends FlashColumn<TableProspect> {

    public FacebookColumn(String id) {
        // The factor object is passed through unchanged, null included, and the renderer formats
        // it.
        super(id, new LinkAssistantStringKey(id), prospect -> prospect.getProspect().getFacebookFactor());
    }
}
