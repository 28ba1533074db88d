/*
 * Lets a MailFolderTable act as a drag source for mail messages while refusing any drop onto it.
 * createTransferable records the folder selected in the TableFoldersComponent and wraps it, with
 * the table's selected rows, in a MailMessagesTransferable. After a move, exportDone removes the
 * transferred messages from that recorded folder; adding them to the target is done by the
 * receiving handler.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.application.modules.io.email.data.MailFolder;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.linkexchange.modules.mail.gui.TableFoldersComponent;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class MailMessagesExportTransferHandler extends TransferHandler {

    /**
     * Set by createTransferable and read by exportDone, so removal uses the folder that was
     * selected when the drag began, not when it ended.
     */
    private MailFolder folder = null;
    private TableFoldersComponent foldersComponent;

    public MailMessagesExportTransferHandler(TableFoldersComponent foldersComponent) {
        this.foldersComponent = foldersComponent;
    }

    @Override
    protected Transferable createTransferable(final JComponent c) {
        folder = foldersComponent.getSelectedFolder();

        // The cast means this handler works only when installed on a MailFolderTable.
        List<MailMessage> mails = ((MailFolderTable)c).getSelectedRowsValue();
        return new MailMessagesTransferable(folder, mails);
    }

    @Override
    public int getSourceActions(JComponent c) {
        return COPY_OR_MOVE;
    }

    @Override
    public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
        return false;
    }

    @Override
    protected void exportDone(JComponent source, Transferable data, int action) {

        LinkAssistantTemplateStringKey[] keys = MailFolderTable.getTemplateKeys();
        // A copy leaves the source folder untouched; only a MOVE removes messages.
        if ((data != null) && (action == MOVE) && (data instanceof MailMessagesTransferable)) {

            if (((MailMessagesTransferable)data).getTransferData(null) instanceof MailMessagesTransferable) {

                for (Iterator<MailMessage> iterator = ((MailMessagesTransferable)data).getMailMessages().iterator(); iterator.hasNext(); ) {
                    MailMessage message = iterator.next();
                    folder.remove(message);

                    if (keys != null) {
                        return;
                    }
                }
            }
        }
    }
}
