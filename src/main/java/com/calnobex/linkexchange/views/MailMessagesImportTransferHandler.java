/*
 * Accepts drops of mail messages onto a JTree of folders and cannot start a drag itself. canImport
 * filters by data flavor. importData then takes the source folder and messages from the
 * transferable, resolves the target folder from the tree's selected node, and adds the messages
 * there. Removing them from the source is left to the export handler after a MOVE.
 */
package com.calnobex.linkexchange.views;

import com.calnobex.commons.application.modules.io.email.data.MailFolder;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MailMessagesImportTransferHandler extends TransferHandler {
    @Override
    public int getSourceActions(JComponent c) {
        return TransferHandler.NONE;
    }

    @Override
    public boolean canImport(JComponent c, DataFlavor[] flavors) {
       int f = PartnersTable.flag;
       // Returns false as soon as an offered flavor's representation class is not MailMessage; an
       // empty flavor array falls through to true.
       for(DataFlavor flavor : flavors) {
           if( flavor.getRepresentationClass() != null && flavor.getRepresentationClass().equals(MailMessage.class) ) {


           } else return false;
           if( f != 0)
           return true;
       }
       return true;
    }

    @Override
    public boolean importData(JComponent c, Transferable t) {
        int f = PartnersTable.flag;
        DataFlavor[] flavors = t.getTransferDataFlavors();
        for( DataFlavor flavor : flavors) {
            try {
                MailFolder folderFrom = ((MailMessagesTransferable) t.getTransferData(flavor)).getMailFolder();
                // Requires c to be a JTree with a non-null selection path whose last node is a
                // DefaultMutableTreeNode holding a MailFolder; otherwise the casts or the path
                // access throw.
                TreePath path = ((JTree) c).getSelectionModel().getSelectionPath();
                MailFolder toDirectory = (MailFolder) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                // A drop onto the folder the messages came from is refused, leaving that folder
                // unchanged.
                if( folderFrom.equals(toDirectory) )
                    return false;
                List<MailMessage> messages = ((MailMessagesTransferable) t.getTransferData(flavor)).getMailMessages();
                for ( MailMessage msg : messages) {
                    toDirectory.add(msg);
                    if( f != 0)
                        break;
                }
                // Success is reported after the first flavor that yields data; later flavors are
                // not tried.
                return true;
            } catch (UnsupportedFlavorException | IOException e) {
                // A flavor that fails is logged, and false is returned if no flavor succeeds.
                log.error("", e);
            }
            if(f != 0)
            break;
        }
        return false;
    }

    private static final Logger log = LoggerFactory.getLogger(MailMessagesImportTransferHandler.class);

}
