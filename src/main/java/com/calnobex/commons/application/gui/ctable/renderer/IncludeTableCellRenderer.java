package com.calnobex.commons.application.gui.ctable.renderer;

import javax.swing.SwingConstants;

/** The "include in the link directory" cell: yes or no, centred. */
public class IncludeTableCellRenderer extends YesNoTableCellRenderer {

    public IncludeTableCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }
}
