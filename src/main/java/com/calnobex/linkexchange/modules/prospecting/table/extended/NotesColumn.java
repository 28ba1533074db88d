/*
 * A table column whose cell value is the notes of the row's prospect; the id also serves as the
 * column's localization key.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.table.FlashColumn;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** The prospect's notes. */
public class NotesColumn extends FlashColumn<TableProspect> {

    public NotesColumn(String id) {
        // The notes are read from the prospect each time, so the cell never holds a copy of its
        // own.
        super(id, new LinkAssistantStringKey(id), prospect -> prospect.getProspect().getNotes());
    }
}
