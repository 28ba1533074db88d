package com.calnobex.linkexchange.modules.prospecting.controller.backlinkSpying;

import com.calnobex.commons.gui.renderer.CommonSettingsTableCellRenderer;
import com.calnobex.linkexchange.data.model.prospecting.backlinks.BacklinksSource;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** A choice of which backlink index a backlink search reads, by its label. */
public class BacklinksSourceTableCellRenderer extends CommonSettingsTableCellRenderer<BacklinksSource> {
    public BacklinksSourceTableCellRenderer() {
        super(value -> new LinkAssistantStringKey("BacklinksSource." + value.name()));
    }
}
