package com.calnobex.linkexchange.modules.partners.views.table.renderer;

import com.calnobex.commons.application.gui.ctable.renderer.PageInfoTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;

/** A prospect page's title or meta description; the key names which one for accessibility. */
public class TitleMetaCellRenderer extends PageInfoTableCellRenderer {

    public TitleMetaCellRenderer(StringKey nameKey) {
        getAccessibleContext().setAccessibleName(nameKey.getString());
    }
}
