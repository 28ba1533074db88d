/*
 * Restarts the table's read timer on each selection change, except changes made while
 * updatingSelection is set. A message is therefore marked read only after the selection stays
 * unchanged for the timer's delay.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.gui.errorproof.ErrorProofListSelectionListener;

import javax.swing.event.ListSelectionEvent;

class SelectionChangeListener extends ErrorProofListSelectionListener {
    final MailFolderTable mailFolderTable;

    SelectionChangeListener(MailFolderTable table) {
        this.mailFolderTable = table;
    }

    public void valueChangedProofed(ListSelectionEvent e) {
        if (!this.mailFolderTable.updatingSelection) {
            this.mailFolderTable.readTimer.restart();
        }

    }
}
