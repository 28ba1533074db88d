/*
 * Shows each string cell value with MailUtil.decodeText applied before the default label
 * rendering, and shows an empty cell when the value is null.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.io.email.util.MailUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class DecodedTextCellRenderer extends DefaultTableCellRenderer {
   final MailFolderTable table;
   DecodedTextCellRenderer(MailFolderTable table) {
      this.table = table;
   }

   /* (non-Javadoc)
    * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
    */
   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      // A null value becomes an empty string before the super call; any other value must be a
      // String, or the cast throws ClassCastException.
      return super.getTableCellRendererComponent(table, value != null ? MailUtil.decodeText((String) value) : "", isSelected, hasFocus, row, column);
   }
}
