package com.calnobex.linkexchange.modules.partners.views.table.renderer;

import com.calnobex.commons.gui.event.CellClickListener;

import javax.swing.JPopupMenu;

/** A prospect's backlink page cell: its edit mark (or an empty cell) opens the prospect on its backlink part. */
public class PartnerEditBacklinkTableCellEditor extends PartnerEditDomainTableCellEditor {

    public PartnerEditBacklinkTableCellEditor(JPopupMenu popupMenu, CellClickListener listener) {
        super(popupMenu, listener);
    }
}
