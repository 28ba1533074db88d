package com.calnobex.linkexchange.modules.partners.views.table.renderer;

import com.calnobex.commons.application.gui.ctable.editor.ClickablePopupTableCellEditor;
import com.calnobex.commons.gui.event.CellClickListener;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * A prospect's address cell: a click on its edit mark (the right end of the cell), or on an empty cell, opens
 * the prospect for editing; a click on the address opens the popup with the ways to open it.
 */
public class PartnerEditDomainTableCellEditor extends ClickablePopupTableCellEditor {

    static final int EDIT_MARK_WIDTH = 16;

    private final CellClickListener listener;
    private Point clickPoint;

    public PartnerEditDomainTableCellEditor(JPopupMenu popupMenu, CellClickListener listener) {
        super(popupMenu);
        this.listener = listener;
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent) {
            clickPoint = ((MouseEvent) e).getPoint();
        }
        return super.isCellEditable(e);
    }

    @Override
    public void actionPerformed(JTable table, ActionEvent e, int row, int column) {
        Rectangle cell = table.getCellRect(row, column, false);
        boolean onEditMark = clickPoint != null && clickPoint.x > cell.x + cell.width - EDIT_MARK_WIDTH;
        if (onEditMark || table.getValueAt(row, column) == null) {
            listener.cellClicked(new CellClickListener.CellClickEvent(table, table.convertRowIndexToModel(row), column));
        } else {
            super.actionPerformed(table, e, row, column);
        }
    }
}
