package com.calnobex.linkexchange.modules.prospecting.controller.backlinkSpying;

import com.calnobex.commons.gui.renderer.CommonSettingsTableCellRenderer;
import com.calnobex.linkexchange.data.model.prospecting.backlinks.BacklinksMode;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** A choice of what part of a site a backlink search reads, by its label. */
public class BacklinksModeTableCellRenderer extends CommonSettingsTableCellRenderer<BacklinksMode> {
    public BacklinksModeTableCellRenderer() {
        super(value -> new LinkAssistantStringKey("BacklinksMode." + value.name()));
    }
}
