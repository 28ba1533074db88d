package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** The IP address of a prospect's domain, or that it is not checked yet. */
public class DomainIpRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return super.getTableCellRendererComponent(table, value == null ? LocalizedStringUtil.NOT_YET_CHECKED.getString() : value,
                isSelected, hasFocus, row, column);
    }
}
