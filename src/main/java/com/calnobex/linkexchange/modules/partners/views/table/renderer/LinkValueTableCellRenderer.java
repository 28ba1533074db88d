package com.calnobex.linkexchange.modules.partners.views.table.renderer;

import com.calnobex.commons.application.gui.ctable.renderer.LinkValueColorTableCellRenderer;

/** The value of a prospect's backlink, coloured like a rank. */
public class LinkValueTableCellRenderer extends LinkValueColorTableCellRenderer {
}
