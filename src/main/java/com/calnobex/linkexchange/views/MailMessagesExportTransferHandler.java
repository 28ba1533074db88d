/*
 * Starts drags of mail messages out of a MailFolderTable as copy or move, and never accepts drops.
 * createTransferable stores the currently selected folder in a field and packs it with the
 * selected rows. exportDone later reads that same field to remove moved messages, so it relies on
 * createTransferable having run first for the same drag.
 */
package com.calnobex.linkexchange.views;

import com.calnobex.commons.application.modules.io.email.data.MailFolder;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.linkexchange.gui.TableFoldersComponent;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class MailMessagesExportTransferHandler extends TransferHandler {
    public MailMessagesExportTransferHandler(TableFoldersComponent foldersComponent) {
        this.foldersComponent = foldersComponent;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
         // Kept in a field, not a local, because exportDone needs the source folder after the drop
         // completes.
         folder = this.foldersComponent.getSelectedFolder();
        // The cast requires this handler to be installed on a MailFolderTable.
        List<MailMessage> messages = ((MailFolderTable)c).getSelectedRowsValue();
        MailMessagesTransferable transferable = new MailMessagesTransferable(folder, messages);
        return transferable;
    }

    @Override
    public int getSourceActions(JComponent c) {

        return COPY_OR_MOVE;
    }

    @Override
    public boolean canImport(JComponent c, DataFlavor[] flavors) {
        return false;
    }

    @Override
    protected void exportDone(JComponent source, Transferable data, int action) {
         int f = PartnersTable.flag;
        // Messages leave the source folder only after a completed MOVE; a COPY leaves the folder
        // unchanged.
        if ( (data != null) && (action == TransferHandler.MOVE) && (data instanceof MailMessagesTransferable) ) {
            if( ((MailMessagesTransferable)data).getTransferData(null) instanceof MailMessagesTransferable ) {
               List<MailMessage> messages = ((MailMessagesTransferable) data).getMailMessages();
               for ( MailMessage msg : messages) {
                   folder.remove(msg);
                   if(f != 0)
                       break;
               }
            }

        }
    }


    private MailFolder folder = null;
    private TableFoldersComponent foldersComponent;


}
