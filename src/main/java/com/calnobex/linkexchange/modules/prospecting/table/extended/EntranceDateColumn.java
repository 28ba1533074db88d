/*
 * A table column whose cell value is the creation date of the row's prospect; the id also serves
 * as the column's localization key.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.table.FlashColumn;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** When the prospect was found. */
public class EntranceDateColumn extends FlashColumn<TableProspect> {

    public EntranceDateColumn(String id) {
        // The same column id is the key the feed's entrance-date sort orders use in
        // FeedTableSortingDescriptor.
        super(id, new LinkAssistantStringKey(id), prospect -> prospect.getProspect().getCreationDate());
    }
}
