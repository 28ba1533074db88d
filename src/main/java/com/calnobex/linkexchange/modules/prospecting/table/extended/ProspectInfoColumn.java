package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.table.FlashColumn;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** The prospect's card: the row itself, drawn by its editor-renderer. */
public class ProspectInfoColumn extends FlashColumn<TableProspect> {

    public ProspectInfoColumn(String id) {
        super(id, new LinkAssistantStringKey(id), prospect -> prospect);
    }
}
