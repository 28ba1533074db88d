package com.calnobex.linkexchange.modules.prospecting.controller.backlinkSpying;

import com.calnobex.commons.gui.renderer.CommonSettingsTableCellRenderer;
import com.calnobex.linkexchange.data.model.prospecting.backlinks.BacklinksIntersection;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** A choice of which referring domains a backlink search reads, by its label. */
public class BacklinksIntersectionTableCellRenderer extends CommonSettingsTableCellRenderer<BacklinksIntersection> {
    public BacklinksIntersectionTableCellRenderer() {
        super(value -> new LinkAssistantStringKey("BacklinksIntersection." + value.name()));
    }
}
