package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.table.FlashColumn;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** The toxic anchors of the prospect's backlinks: the row, which its renderer reads. */
public class BlockListColumn extends FlashColumn<TableProspect> {

    public BlockListColumn(String id) {
        super(id, new LinkAssistantStringKey(id), prospect -> prospect);
    }
}
