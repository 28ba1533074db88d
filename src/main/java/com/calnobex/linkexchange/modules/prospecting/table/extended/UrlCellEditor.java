/*
 * Makes a click on a prospect address cell open that address in the operating system's browser
 * through the platform helper.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.ctable.editor.ClickableTableCellEditor;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

/** A click on a prospect's address opens it in the system browser. */
public class UrlCellEditor extends ClickableTableCellEditor {

    @Override
    public void actionPerformed(JTable table, ActionEvent e, int row, int column) {
        // Only a UnicodeURL value is opened, so a cell whose editor value is anything else, null
        // included, does nothing when clicked.
        Object url = getCellEditorValue();
        if (url instanceof UnicodeURL) {
            Platform.openURL((UnicodeURL) url);
        }
    }
}
