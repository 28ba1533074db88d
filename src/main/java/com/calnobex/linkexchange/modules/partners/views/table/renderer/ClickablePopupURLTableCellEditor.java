package com.calnobex.linkexchange.modules.partners.views.table.renderer;

import com.calnobex.commons.application.gui.ctable.editor.ClickablePopupTableCellEditor;

import javax.swing.JPopupMenu;

/** A click on an address cell opens the popup with the ways to open the address. */
public class ClickablePopupURLTableCellEditor extends ClickablePopupTableCellEditor {

    public ClickablePopupURLTableCellEditor(JPopupMenu popupMenu) {
        super(popupMenu);
    }
}
