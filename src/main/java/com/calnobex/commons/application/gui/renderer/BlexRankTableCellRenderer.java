package com.calnobex.commons.application.gui.renderer;

import com.calnobex.commons.application.gui.ctable.renderer.LinkValueColorTableCellRenderer;

/** A rank cell (0-100) coloured from red to green. */
public class BlexRankTableCellRenderer extends LinkValueColorTableCellRenderer {
}
