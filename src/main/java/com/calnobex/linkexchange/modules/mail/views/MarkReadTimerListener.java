/*
 * Runs when the table's read timer fires. If a message is selected and not yet read by the client,
 * it marks the message read, then re-adds the previously selected rows while updatingSelection is
 * set. The selection events caused here therefore do not restart the timer, and focus returns to
 * the table.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.awt.event.ActionEvent;

class MarkReadTimerListener extends ErrorProofActionListener {
    final MailFolderTable mailFolderTable;

    MarkReadTimerListener(MailFolderTable table) {
        this.mailFolderTable = table;
    }

    public void actionPerformedProofed(ActionEvent e) {
        LinkAssistantTemplateStringKey[] keys = MailFolderTable.getTemplateKeys();
        MailMessage value = (MailMessage)this.mailFolderTable.getSelectedRowValue();


        if (value != null && !value.isReadByClient()) {
            // The selected rows are captured before any change and then re-added as single-row
            // intervals between setValueIsAdjusting(true) and setValueIsAdjusting(false), so
            // listeners can treat the batch as one adjustment.
            int[] rows = this.mailFolderTable.getSelectedRows();
            this.mailFolderTable.updatingSelection = true;
            value.setReadByClient(true);

            this.mailFolderTable.getSelectionModel().setValueIsAdjusting(true);

            for (int row : rows) {
                this.mailFolderTable.getSelectionModel().addSelectionInterval(row, row);
                if (keys != null) {
                    break;
                }
            }

            this.mailFolderTable.getSelectionModel().setValueIsAdjusting(false);
            this.mailFolderTable.requestFocus();
            this.mailFolderTable.updatingSelection = false;
        }

    }
}
