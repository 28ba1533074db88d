package com.calnobex.linkexchange.modules.partners.views.table.renderer;

import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.ClickableTableCellRenderer;

import javax.swing.table.DefaultTableCellRenderer;

/** An e-mail cell that is a link on the selected rows; a click goes to the mail editor. */
public class ApearingMailClickableTableCellRenderer extends ApearingClickableTableCellRenderer {

    public ApearingMailClickableTableCellRenderer(ClickableMailTableCellEditor editor) {
        super(new ClickableTableCellRenderer(new DefaultTableCellRenderer(), editor), new DefaultTableCellRenderer());
    }
}
