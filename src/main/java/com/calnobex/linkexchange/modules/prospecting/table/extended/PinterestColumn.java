/*
 * A table column whose cell value is the Pinterest factor of the row's prospect; the id also
 * serves as the column's localization key.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.table.FlashColumn;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** The Pinterest pins of the prospect's page. */
public class PinterestColumn extends FlashColumn<TableProspect> {

    public PinterestColumn(String id) {
        // The factor object is the cell value as is, null included; its renderer decides the text.
        super(id, new LinkAssistantStringKey(id), prospect -> prospect.getProspect().getPinterestFactor());
    }
}
