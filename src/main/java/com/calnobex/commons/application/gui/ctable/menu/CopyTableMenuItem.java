/*
 * A popup menu item that copies the table's selected records to the system clipboard in two forms,
 * and is enabled only when the menu opens with at least one row selected. copy walks the selected
 * records and, for each, the columns in their current view order, building a map from column
 * identifier to raw value and one tab-separated text line. The clipboard content then offers the
 * maps under the program's own flavor and the text under the plain string flavor.
 */
package com.calnobex.commons.application.gui.ctable.menu;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.util.datatransfer.TransferableData;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** Copies the selected rows: as rows of values for a paste in a program table, and as tab-separated text. */
public class CopyTableMenuItem extends LocalizedMenuItem {

    public CopyTableMenuItem(Controller controller, CustomizableTable<?> table, JPopupMenu menu, StringKey key, String name) {
        super(key, name);
        addActionListener(e -> copy(table));
        menu.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                setEnabled(table.getSelectedRowCount() > 0);
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void copy(CustomizableTable table) {
        List<Map<Object, Object>> rows = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        for (Object record : table.getSelectedRowsValue()) {
            Map<Object, Object> row = new LinkedHashMap<>();
            for (int i = 0; i < table.getColumnCount(); i++) {
                // The view index is turned into a model index so only the shown columns are
                // copied, in the order the user sees; if column 2 was dragged to the front, it
                // comes first in both forms.
                CustomizableTableColumn column = table.getCustomizibleTableModel().getColumn(table.convertColumnIndexToModel(i));
                row.put(column.getIdentifier(), column.getValueAt(record));
                // No tab goes before the first value, so two columns holding "a" and "b" give the
                // line "a\tb" followed by a newline.
                text.append(i == 0 ? "" : "\t").append(column.getStringValueAt(record));
            }
            text.append('\n');
            rows.add(row);
        }
        // The list of row maps is wrapped with the unknown type, the same data whichever table it
        // came from.
        TransferableData data = new TransferableData(TransferableData.Type.unknown, rows);
        StringSelection string = new StringSelection(text.toString());
        Transferable contents = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] {TransferableData.FLAVOR, DataFlavor.stringFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return TransferableData.FLAVOR.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) throws java.awt.datatransfer.UnsupportedFlavorException, java.io.IOException {
                // Any flavor other than the program's own is handed to the string selection, which
                // serves the plain string flavor and rejects the rest.
                return TransferableData.FLAVOR.equals(flavor) ? data : string.getTransferData(flavor);
            }
        };
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, null);
    }
}
