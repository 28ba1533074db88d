/*
 * Restarts the table's readTimer on each selection change, except while the table's
 * updatingSelection flag is set.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.gui.errorproof.ErrorProofListSelectionListener;

import javax.swing.event.ListSelectionEvent;

class SelectionRestartListener extends ErrorProofListSelectionListener {
   final MailFolderTable table;

   SelectionRestartListener(MailFolderTable table) {
      this.table = table;
   }

   /* (non-Javadoc)
    * @see com.calnobex.commons.gui.errorproof.ErrorProofListSelectionListener#valueChangedProofed(javax.swing.event.ListSelectionEvent)
    */
   public void valueChangedProofed(ListSelectionEvent e) {
      // Selection changes made while updatingSelection is true leave the timer alone.
      if (!table.updatingSelection) {
         table.readTimer.restart();
      }
   }
}
