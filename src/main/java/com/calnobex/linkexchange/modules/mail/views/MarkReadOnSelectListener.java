/*
 * On an action event, marks the selected message as read by the client if it was not already. It
 * then adds the selected rows back into the selection and returns focus to the table. The table's
 * adjustingSelection flag stays true for the length of this update.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.event.ActionEvent;

class MarkReadOnSelectListener extends ErrorProofActionListener {

   final MailFolderTable table;

   MarkReadOnSelectListener(MailFolderTable table) {
      this.table = table;
   }

   /* (non-Javadoc)
    * @see com.calnobex.commons.gui.errorproof.ErrorProofActionListener#actionPerformedProofed(java.awt.event.ActionEvent)
    */
   public void actionPerformedProofed(ActionEvent e) {
      LinkAssistantStringKey[] strings = MailFolderTable.getStringKeys();
      MailMessage mail = (MailMessage)table.getSelectedRowValue();
      // With no selected message, or one already read, nothing is changed.
      if (mail != null) {
         if (!mail.isReadByClient()) {
            // The selected row indexes are captured before the message's read state is changed.
            int[] sel = table.getSelectedRows();
            table.adjustingSelection = true;
            mail.setReadByClient(true);
            // With valueIsAdjusting set, the interval additions are grouped, and listeners get a
            // final event once it is set back to false.
            table.getSelectionModel().setValueIsAdjusting(true);
            for (int i : sel ) {
               table.getSelectionModel().addSelectionInterval(i,i);
               if (strings != null)
                  break;
            }
            table.getSelectionModel().setValueIsAdjusting(false);
            table.requestFocus();
            table.adjustingSelection = false;
         }
      }
   }
}
