package com.calnobex.linkexchange.modules.mail.gui;

import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.commons.application.modules.io.email.data.MailFolder;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.data.RecordCreatedEvent;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.RecordsExchangedEvent;
import com.calnobex.commons.data.TableModifiedListener;
import com.calnobex.linkexchange.modules.mail.views.MailMessagesTransferable;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import java.awt.BorderLayout;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

/** The mail box's folders in a one-column table, each with its count of unread messages. */
public class TableFoldersComponent extends JPanel {
    private final FoldersModel model = new FoldersModel();
    private final JTable table = new JTable(model);
    private Mail mail;
    private final TableModifiedListener repainter = new TableModifiedListener() {
        public void recordCreated(RecordCreatedEvent<?, ?> e) {
            SwingUtilities.invokeLater(table::repaint);
        }

        public void recordsExchanged(RecordsExchangedEvent<?, ?> e) {
            SwingUtilities.invokeLater(table::repaint);
        }

        public void recordModified(RecordModifiedEvent<?, ?> e) {
            SwingUtilities.invokeLater(table::repaint);
        }

        public void recordDeleted(RecordDeletedEvent<?, ?> e) {
            SwingUtilities.invokeLater(table::repaint);
        }
    };

    public TableFoldersComponent() {
        super(new BorderLayout());
        table.setTableHeader(null);
        table.setShowGrid(false);
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(table, BorderLayout.CENTER);
        table.setTransferHandler(new MessagesDropHandler());
    }

    /** A popup menu shown on a right click of a folder (which selects it). */
    public JPopupMenu addPopup2Table() {
        JPopupMenu popup = new JPopupMenu();
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                show(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                show(e);
            }

            private void show(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                if (e.isPopupTrigger() && row >= 0) {
                    table.setRowSelectionInterval(row, row);
                    popup.show(table, e.getX(), e.getY());
                }
            }
        });
        return popup;
    }

    public JTable getComponent() {
        return table;
    }

    public MailFolder getSelectedFolder() {
        int row = table.getSelectedRow();
        return mail == null || row < 0 ? null : mail.getFolders()[row];
    }

    public void setModel(Mail mail) {
        this.mail = mail;
        int row = table.getSelectedRow();
        model.fireTableDataChanged();
        table.getSelectionModel().setSelectionInterval(Math.max(row, 0), Math.max(row, 0));
        for (MailFolder folder : mail.getFolders()) {
            // the unread counts follow the messages
            folder.getMessages().removeTableModifiedListener(repainter);
            folder.getMessages().addTableModifiedListener(repainter);
        }
    }

    public void addSelectionListener(ListSelectionListener listener) {
        table.getSelectionModel().addListSelectionListener(listener);
    }

    /** Messages dragged from the messages table onto a folder are put in that folder. */
    private class MessagesDropHandler extends TransferHandler {
        @Override
        public boolean canImport(TransferSupport support) {
            return support.isDataFlavorSupported(support.getDataFlavors()[0])
                    && MailMessage.class.equals(support.getDataFlavors()[0].getRepresentationClass());
        }

        @Override
        public boolean importData(TransferSupport support) {
            if (!canImport(support)) {
                return false;
            }
            int row = support.isDrop() ? ((JTable.DropLocation) support.getDropLocation()).getRow() : table.getSelectedRow();
            try {
                MailMessagesTransferable data = (MailMessagesTransferable) support.getTransferable().getTransferData(support.getDataFlavors()[0]);
                MailFolder target = row < 0 ? null : mail.getFolders()[row];
                if (target == null || target == data.getMailFolder()) {
                    return false;
                }
                for (MailMessage message : data.getMailMessages()) {
                    target.add(message);
                }
                return true;
            } catch (UnsupportedFlavorException | IOException e) {
                return false;
            }
        }
    }

    private class FoldersModel extends AbstractTableModel {
        @Override
        public int getRowCount() {
            return mail == null ? 0 : mail.getFolders().length;
        }

        @Override
        public int getColumnCount() {
            return 1;
        }

        @Override
        public Object getValueAt(int row, int column) {
            MailFolder folder = mail.getFolders()[row];
            int unread = folder.getMessages().getUnreadMessageCount();
            // the folder's name is its text key (hidden like the program's other ones)
            String name = new MailStringKey(folder.getNameID()).getString();
            return unread == 0 ? name : name + " (" + unread + ")";
        }
    }
}
