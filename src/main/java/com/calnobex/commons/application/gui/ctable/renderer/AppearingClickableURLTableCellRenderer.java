package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.ClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.URLTableCellRenderer;

import javax.swing.table.TableCellEditor;

/** A URL cell that is a link on the selected rows; a click goes to the editor. */
public class AppearingClickableURLTableCellRenderer extends ApearingClickableTableCellRenderer {

    public AppearingClickableURLTableCellRenderer(TableCellEditor editor) {
        super(new ClickableTableCellRenderer(new URLTableCellRenderer(), editor), new URLTableCellRenderer());
    }
}
