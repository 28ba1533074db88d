/*
 * Shows mail table cells as text run through MailUtil.decodeText, reusing the default label
 * rendering and showing an empty cell when the value is null.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.io.email.util.MailUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class DecodedTextRenderer extends DefaultTableCellRenderer {
    final MailFolderTable mailFolderTable;

    DecodedTextRenderer(MailFolderTable table) {
        this.mailFolderTable = table;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The cast requires the column to hold String values, and a null becomes "" before
        // decodeText is reached.
        return super.getTableCellRendererComponent(table, value != null?MailUtil.decodeText((String)value):"", isSelected, hasFocus, row, column);
    }
}
