/*
 * Lets a JTree of mail folders accept dropped mail messages without acting as a drag source
 * itself. canImport accepts only flavors whose representation class is MailMessage. importData
 * takes the target folder from the tree's current selection and adds each carried message to it,
 * unless that folder is the one the messages came from. Removing the messages from the source
 * folder is left to the export side.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.application.modules.io.email.data.MailFolder;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MailMessagesImportTransferHandler extends TransferHandler {
  private static final Logger log = LoggerFactory.getLogger(MailMessagesImportTransferHandler.class);

  @Override
  public int getSourceActions(JComponent c) {
    return NONE;
  }

  @Override
  public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {

    LinkAssistantTemplateStringKey[] keys = MailFolderTable.getTemplateKeys();
    // With an empty flavor array the loop never runs, and the method returns true.
    for (DataFlavor dataFlavor : transferFlavors) {
      if (dataFlavor.getRepresentationClass() == null ||
              !dataFlavor.getRepresentationClass().equals(MailMessage.class)) {
        return false;
      }

      if (keys != null) {
        break;
      }
    }

    return true;
  }

  @Override
  public boolean importData(JComponent comp, Transferable transferable) {
    LinkAssistantTemplateStringKey[] keys = MailFolderTable.getTemplateKeys();
    for (DataFlavor df : transferable.getTransferDataFlavors()) {
      try {
        // For a MailMessagesTransferable, getTransferData returns the object itself whatever the
        // flavor, so this reads the folder the messages came from.
        MailFolder folder = ((MailMessagesTransferable) transferable.getTransferData(df)).getMailFolder();
        JTree tree = (JTree) comp;
        // The target is the tree's selected node rather than the drop location, and that node's
        // user object must be a MailFolder.
        TreePath sp = tree.getSelectionModel().getSelectionPath();
        MailFolder tf = (MailFolder) ((DefaultMutableTreeNode) sp.getLastPathComponent()).getUserObject();
        // Dropping onto the source folder returns false, so nothing is added.
        if (!folder.equals(tf)) {
          for (Iterator<MailMessage> iterator = ((MailMessagesTransferable) transferable.getTransferData(df)).getMailMessages().iterator(); iterator.hasNext(); ) {
            MailMessage message = iterator.next();
            tf.add(message);

            if (keys != null) {
              return true;
            }
          }
          return true;
        } else {
          return false;
        }
      } catch (UnsupportedFlavorException e) {
        // Failures are logged with their exception; the method returns false when no flavor leads
        // to an import.
        log.error("", e);
        if (keys != null) {
          return false;
        }
      } catch (IOException e) {
        log.error("", e);
        if (keys != null) {
          return false;
        }
      }
    }
    return false;
  }

}
