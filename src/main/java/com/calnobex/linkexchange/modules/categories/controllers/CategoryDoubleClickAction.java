package com.calnobex.linkexchange.modules.categories.controllers;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;

import java.awt.event.ActionEvent;

/** A double click on a category in the picker chooses it: the dialog closes as with OK. */
class CategoryDoubleClickAction extends ErrorProofActionListener {
    private final SelectCategoryDialogController dialog;

    CategoryDoubleClickAction(SelectCategoryDialogController dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformedProofed(ActionEvent e) {
        dialog.close(true);
    }
}
