/*
 * Toggles a message's important flag when the user clicks a cell in the important column of a
 * MailFolderTable. It reads the cell's Boolean and writes the value returned by Util.invert back
 * through the table.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.commons.util.Util;

import java.awt.event.MouseEvent;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class ImportantColumnMouseAdapter extends ErrorProofMouseAdapter {
    final TableColumn importantColumn;
    final MailFolderTable mailFolderTable;

    protected void mouseClickedProofed(final MouseEvent e) {
        TableColumnModel columnModel = mailFolderTable.getColumnModel();
        int columnIndex = mailFolderTable.columnAtPoint(e.getPoint());
        // The column object is compared, not an index, so the click is still recognized after the
        // user drags the important column to another position.
        if (columnIndex != -1 && columnModel.getColumn(columnIndex) == importantColumn) {
            int rowIndex = mailFolderTable.rowAtPoint(e.getPoint());
            if (rowIndex != -1) {
                Boolean value = (Boolean) mailFolderTable.getValueAt(rowIndex, columnIndex);
                // getValueAt and setValueAt both take the view row and column from the click, so
                // the value read and the value written refer to the same cell.
                mailFolderTable.setValueAt(Util.invert(value), rowIndex, columnIndex);
            }
        }
    }

    ImportantColumnMouseAdapter(final MailFolderTable mailFolderTable, final TableColumn importantColumn) {
        this.mailFolderTable = mailFolderTable;
        this.importantColumn = importantColumn;
    }
}
