/*
 * A table column whose cell value is the contact name of the row's prospect; the id also serves as
 * the header's localization key.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.table.FlashColumn;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** The prospect's contact name. */
public class ContactNameColumn extends FlashColumn<TableProspect> {

    public ContactNameColumn(String id) {
        // The name is read on each cell read, so edits to the prospect show the next time the cell
        // is drawn.
        super(id, new LinkAssistantStringKey(id), prospect -> prospect.getProspect().getContactName());
    }
}
