/*
 * Toggles the boolean in the important column when a cell of that column is clicked. Clicks
 * anywhere else in the table are ignored.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.commons.util.Util;

import java.awt.event.MouseEvent;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class ImportantColumnClickListener extends ErrorProofMouseAdapter {
   final MailFolderTable table;

   final TableColumn importantColumn;

   ImportantColumnClickListener(MailFolderTable table, TableColumn importantColumn) {
      this.table = table;
      this.importantColumn = importantColumn;
   }

   /* (non-Javadoc)
    * @see com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter#mouseClickedProofed(java.awt.event.MouseEvent)
    */
   protected void mouseClickedProofed(MouseEvent evt) {
      TableColumnModel columnModel = table.getColumnModel();
      int viewColumn = table.columnAtPoint(evt.getPoint());
      // columnAtPoint gives -1 outside every column. The match is by TableColumn identity, not
      // index, so it still holds after the user drags columns into a new order.
      if (viewColumn != -1 && columnModel.getColumn(viewColumn) == importantColumn) {
         int row = table.rowAtPoint(evt.getPoint());
         // A click below the last row gives -1 and changes nothing.
         if (row != -1) {
            Boolean b = (Boolean) table.getValueAt(row, viewColumn);
            // The inverted flag goes back through setValueAt, so the table and its model receive
            // the change as an ordinary cell edit.
            table.setValueAt(Util.invert(b), row, viewColumn);
         }
      }
   }
}
