/*
 * Answers a click on an e-mail cell by finding the prospect of the clicked row and opening the
 * send-mail dialog for that one prospect, with dialogs made through the held controller.
 */
package com.calnobex.linkexchange.modules.partners.views.table.renderer;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.editor.ClickableTableCellEditor;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.mail.controllers.SendMailDialogController;

import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.JTable;

/** A click on a prospect's e-mail opens a new letter to the prospect. */
public class ClickableMailTableCellEditor extends ClickableTableCellEditor {

    /**
     * Makes the mail dialogs; kept so that each click can create a fresh one.
     */
    private final Controller controller;

    public ClickableMailTableCellEditor(Controller controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(JTable table, ActionEvent e, int row, int column) {
        // The view row is turned into a model row first, because sorting or filtering can make the
        // two differ; the model row is then cast to Partner.
        Partner partner = (Partner) ((CustomizableTable<?>) table).getCustomizibleTableModel().getRow(table.convertRowIndexToModel(row));
        SendMailDialogController dialog = controller.createDialog(SendMailDialogController.class);
        // The dialog takes a list, so the single prospect is wrapped in a one-element list.
        dialog.show(Collections.singletonList(partner));
    }
}
